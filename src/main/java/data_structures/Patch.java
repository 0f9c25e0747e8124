package data_structures;

import java.util.ArrayList;

/** The residues around a central residue, never the centre itself. */
public class Patch {
	public ArrayList<Residue> patch_residues;

	public Patch(Residue central, ArrayList<Residue> patch_residues) {
		this.patch_residues = patch_residues;
	}
}
