package data_structures;

/** One antibody sequence and its antigen sequence. */
public class SequencePair {
	public final Residue_type[] first;
	public final Residue_type[] second;

	public SequencePair(Residue_type[] first, Residue_type[] second, int index) {
		this.first = first;
		this.second = second;
	}
}
