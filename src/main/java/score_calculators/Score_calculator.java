package score_calculators;

import data_structures.Gap_function;
import data_structures.MSA;
import data_structures.Residue;
import data_structures.Residue_type;
import data_structures.SC_Structure;
import data_structures.SequencePair;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the TPro of every residue of both structures: the mean, over the residue and its patch, of
 * the gap function's share at each one's ref site times ln(n / n_t), where n_t counts that type over
 * all sequences of the MSA and n counts all their residues. strA lies on the first side of the
 * pairs, strB on the second.
 */
public class Score_calculator {
	public final SC_Structure structure_A;
	public final SC_Structure structure_B;
	private final Gap_function g;
	private final HashMap<Residue_type, Integer> type_counts = new HashMap<Residue_type, Integer>();
	private int n = 0;

	public Score_calculator(MSA msa, Gap_function g, SC_Structure strA, SC_Structure strB) {
		this.g = g;
		for(SequencePair sp: msa.pairs){
			count(sp.first);
			count(sp.second);
		}
		score(strA, true);
		score(strB, false);
		structure_A = strA;
		structure_B = strB;
	}

	private void count(Residue_type[] seq){
		for(Residue_type type: seq){
			type_counts.merge(type, 1, Integer::sum);
			n++;
		}
	}

	private void score(SC_Structure str, boolean first){
		for(Residue res: str.residues.values()){
			ArrayList<Residue> members = new ArrayList<Residue>(res.getPatch().patch_residues);
			members.add(res);
			double sum = 0;
			for(Residue member: members){
				sum += g.share(first, member.getRefSite())*Math.log(n/(double)type_counts.getOrDefault(member.type, 0));
			}
			res.setTPro(sum/members.size());
		}
	}
}
