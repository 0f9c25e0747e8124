package parsing;

import data_structures.Residue;
import data_structures.Residue_type;
import data_structures.SC_Structure;

import java.util.ArrayList;

import utils.FileSystemTools;

public class PDB_parser {

	/** The residue types of the chain's ATOM records, in file order. */
	public static Residue_type[] getSeqFromPDB(String file, char chain){
		ArrayList<Residue> residues = getResiduesFromPDB(file, chain);
		Residue_type[] seq = new Residue_type[residues.size()];
		for(int i = 0; i<seq.length; i++) seq[i] = residues.get(i).type;
		return seq;
	}

	/**
	 * The chain's residues with their atoms, each with its index in the chain as site. A new
	 * residue starts where the residue number or insertion code (columns 23-27) changes.
	 */
	public static ArrayList<Residue> getResiduesFromPDB(String file, char chain){
		ArrayList<Residue> residues = new ArrayList<Residue>();
		ArrayList<double[]> atoms = null;
		String current_id = null;
		for(String line: FileSystemTools.readFile(file)){
			if(!line.startsWith("ATOM") || line.charAt(21)!=chain) continue;
			String id = line.substring(22, 27);
			if(!id.equals(current_id)){
				current_id = id;
				atoms = new ArrayList<double[]>();
				residues.add(new Residue(Residue_type.mapResidue_pdb(line.substring(17, 20).trim()), atoms, residues.size()));
			}
			atoms.add(new double[]{coordinate(line, 30), coordinate(line, 38), coordinate(line, 46)});
		}
		return residues;
	}

	private static double coordinate(String line, int start){
		return Double.parseDouble(line.substring(start, start+8).trim());
	}

	/**
	 * Counts TP, FP, TN and FN, at indexes 0 to 3, over the structure's residues: predicted when
	 * the TPro is at least cutoff, true when a contact. Writes no file.
	 */
	public static ArrayList<Integer> writePDBHalf(SC_Structure str, boolean first, double cutoff, String method){
		int tp = 0, fp = 0, tn = 0, fn = 0;
		for(Residue res: str.residues.values()){
			boolean predicted = res.getTPro()>=cutoff;
			if(predicted && res.isContact) tp++;
			else if(predicted) fp++;
			else if(res.isContact) fn++;
			else tn++;
		}
		ArrayList<Integer> counts = new ArrayList<Integer>();
		counts.add(tp);
		counts.add(fp);
		counts.add(tn);
		counts.add(fn);
		return counts;
	}
}
