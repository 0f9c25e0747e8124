package data_structures;

import java.util.HashMap;

public class SC_Structure {
	/** Each residue keyed by its site. */
	public HashMap<Integer, Residue> residues = new HashMap<Integer, Residue>();
}
