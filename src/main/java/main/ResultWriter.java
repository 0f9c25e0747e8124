package main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

import utils.FileSystemTools;

public class ResultWriter {

	/** One line per cutoff key, ascending: the key, then each map's count for it, tab-separated. */
	public static void writeResults(String file, ArrayList<HashMap<Double, Integer>> results){
		TreeSet<Double> keys = new TreeSet<Double>();
		for(HashMap<Double, Integer> map: results) keys.addAll(map.keySet());
		StringBuilder lines = new StringBuilder();
		for(Double key: keys){
			lines.append(key);
			for(HashMap<Double, Integer> map: results) lines.append("\t").append(map.get(key));
			lines.append("\n");
		}
		FileSystemTools.writeFile(file, lines.toString());
	}
}
