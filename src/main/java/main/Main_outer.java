package main;

import data_structures.MSA;
import data_structures.Residue;
import data_structures.SC_Structure;

import java.util.ArrayList;

import parsing.PDB_parser;

public class Main_outer {

	/**
	 * The structure of the chain, holding the residues whose index is in roi, keyed by that index.
	 * Each residue's ref site is that index, its position in the MSA's sequence on its side.
	 */
	public static SC_Structure structureAndMSA(String pdb_file, MSA msa, int index, boolean first, ArrayList<Integer> roi, char chain, String folder, boolean use_full_alignment, boolean flag, Object extra){
		SC_Structure str = new SC_Structure();
		for(Residue res: PDB_parser.getResiduesFromPDB(pdb_file, chain)){
			if(roi.contains(res.site)){
				res.setRefSite(res.site);
				str.residues.put(res.site, res);
			}
		}
		return str;
	}
}
