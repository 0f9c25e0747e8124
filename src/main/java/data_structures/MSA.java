/*
 * Holds, without copying, the pair list that gap shares and scores read.
 */
package data_structures;

import java.util.ArrayList;

public class MSA {
	public final ArrayList<SequencePair> pairs;

	public MSA(ArrayList<SequencePair> pairs) {
		this.pairs = pairs;
	}
}
