package data_structures;

import java.util.ArrayList;

public class Residue {
	public Residue_type type;
	public int site;
	public boolean isContact;
	private final ArrayList<double[]> atoms;
	private Patch patch;
	private int ref_site;
	private double TPro;

	public Residue(Residue_type type, ArrayList<double[]> atoms, int site) {
		this.type = type;
		this.atoms = atoms;
		this.site = site;
	}

	/** The shortest distance between an atom of this residue and an atom of the other. */
	public double distanceFrom(Residue other){
		double min = Double.MAX_VALUE;
		for(double[] a: atoms){
			for(double[] b: other.atoms){
				double dx = a[0]-b[0], dy = a[1]-b[1], dz = a[2]-b[2];
				min = Math.min(min, Math.sqrt(dx*dx+dy*dy+dz*dz));
			}
		}
		return min;
	}

	public Patch getPatch() {
		return patch;
	}

	public void setPatch(Patch patch) {
		this.patch = patch;
	}

	/** The residue's position in its sequence of the MSA. */
	public int getRefSite() {
		return ref_site;
	}

	public void setRefSite(int ref_site) {
		this.ref_site = ref_site;
	}

	public double getTPro() {
		return TPro;
	}

	public void setTPro(double TPro) {
		this.TPro = TPro;
	}
}
