package analysis;

public class SurfaceAnalyzer {

	/** AAs[i] counts the residues of type Residue_type.values()[i] in a patch. */
	public static class PatchVector {
		public int[] AAs = new int[20];

		/** Reads a line of 20 counts split by white space. */
		public static PatchVector vectorize(String entry){
			PatchVector pv = new PatchVector();
			String[] counts = entry.trim().split("\\s+");
			for(int i = 0; i<20; i++) pv.AAs[i] = Integer.parseInt(counts[i]);
			return pv;
		}
	}
}
