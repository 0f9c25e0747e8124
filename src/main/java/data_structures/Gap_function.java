package data_structures;

public class Gap_function {
	private final MSA msa;

	public Gap_function(MSA msa) {
		this.msa = msa;
	}

	/**
	 * The share of the MSA's pairs whose sequence on that side holds a known residue at site. A
	 * sequence too short, or holding X there, counts as a gap.
	 */
	public double share(boolean first, int site){
		int known = 0;
		for(SequencePair sp: msa.pairs){
			Residue_type[] seq = first ? sp.first : sp.second;
			if(site<seq.length && seq[site]!=Residue_type.X) known++;
		}
		return known/(double)msa.pairs.size();
	}
}
