package telvevio;

import java.io.File;

import utils.FileSystemTools;

/** Writes tiny PDB files for the tests: one CA atom a line. */
public class PdbFiles {

	public static String atom(String name, char chain, int number, char insertion, double x, double y, double z){
		return String.format("ATOM  %5d  CA  %3s %c%4d%c   %8.3f%8.3f%8.3f  1.00  0.00           C%n", number, name, chain, number, insertion, x, y, z);
	}

	public static String write(File folder, String name, String... lines){
		String path = folder+"/"+name;
		FileSystemTools.writeFile(path, String.join("", lines));
		return path;
	}
}
