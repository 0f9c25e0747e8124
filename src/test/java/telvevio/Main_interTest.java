/*
 * Tests the scoring end to end on tiny PDB files in a temporary folder: chains parsed into
 * structures, a one-pair MSA built from their sequences, and TPro checked against hand-worked
 * logarithms. Further tests pin gap shares, fake patches from a per-type lookup folder, and the
 * failure on a missing folder.
 */
package telvevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static telvevio.PdbFiles.atom;
import static telvevio.PdbFiles.write;

import analysis.SurfaceAnalyzer;

import data_structures.Gap_function;
import data_structures.MSA;
import data_structures.Residue_type;
import data_structures.SC_Structure;
import data_structures.SequencePair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import main.Main_inter;
import main.Main_outer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import parsing.PDB_parser;

import utils.FileSystemTools;

public class Main_interTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Sites 0 to 2 cover every residue of the test files, so no parsed residue is dropped.
	 */
	private final ArrayList<Integer> roi = new ArrayList<Integer>(List.of(0, 1, 2));

	private SC_Structure structure(String pdb, MSA msa, boolean first){
		return Main_outer.structureAndMSA(pdb, msa, -1, first, roi, 'A', tmp.getRoot().getPath(), false, false, null);
	}

	private static MSA msa(Residue_type[] first, Residue_type[] second){
		ArrayList<SequencePair> pairs = new ArrayList<SequencePair>();
		pairs.add(new SequencePair(first, second, 0));
		return new MSA(pairs);
	}

	/**
	 * A: ALA(0,0,0), MSE(3,0,0), GLY 1A(0,4,0); B: LYS and ALA. The ALA's patch is MSE and GLY;
	 * n = 5, two ALA, and X weighs 0, so its TPro is (ln 2.5 + 0 + ln 5)/3.
	 */
	@Test
	public void scoresAComplexAndWritesTheScores() {
		String pdbA = write(tmp.getRoot(), "a", atom("ALA", 'A', 1, ' ', 0, 0, 0), atom("MSE", 'A', 2, ' ', 3, 0, 0), atom("GLY", 'A', 2, 'A', 0, 4, 0));
		String pdbB = write(tmp.getRoot(), "b", atom("LYS", 'A', 1, ' ', 20, 0, 0), atom("ALA", 'A', 2, ' ', 23, 0, 0));
		// Building the MSA from the same files lines each structure's sites up with its sequence,
		// so every gap share on side A is 1 except at the X.
		MSA msa = msa(PDB_parser.getSeqFromPDB(pdbA, 'A'), PDB_parser.getSeqFromPDB(pdbB, 'A'));
		Main_inter inter = new Main_inter(msa, structure(pdbA, msa, true), structure(pdbB, msa, false));
		SC_Structure strA = inter.getStructureA();
		assertEquals((Math.log(2.5)+Math.log(5))/3, strA.residues.get(0).getTPro(), 1e-9);
		assertEquals((Math.log(2.5)+Math.log(5))/2, inter.getStructureB().residues.get(1).getTPro(), 1e-9);
		String file = tmp.getRoot()+"/scores";
		iPatchLite.WriteResultScore(strA, file);
		ArrayList<String> lines = new ArrayList<String>();
		// The expected file holds one line per site 0 to 2: the site, a tab, the TPro in
		// Double.toString form and a trailing space.
		for(int i = 0; i<3; i++) lines.add(i+"\t"+strA.residues.get(i).getTPro()+" ");
		assertEquals(lines, FileSystemTools.readFile(file));
	}

	@Test
	public void unknownResiduesAndSitesBeyondAShorterSequenceWeighLess() {
		Residue_type[] full = {Residue_type.A, Residue_type.X, Residue_type.G};
		Residue_type[] shorter = {Residue_type.A};
		ArrayList<SequencePair> pairs = new ArrayList<SequencePair>();
		pairs.add(new SequencePair(full, full, 0));
		pairs.add(new SequencePair(shorter, full, 1));
		Gap_function g = new Gap_function(new MSA(pairs));
		// Site 0 is A in both first sequences, 1.0; site 1 is X or past the end, 0.0; site 2 is G
		// once and past the end once, 0.5; both second sequences are full, so 1.0.
		assertEquals(1.0, g.share(true, 0), 0);
		assertEquals(0.0, g.share(true, 1), 0);
		assertEquals(0.5, g.share(true, 2), 0);
		assertEquals(1.0, g.share(false, 2), 0);
	}

	/**
	 * Each type's file holds one entry counting two residues of the next type, so B's LYS gets a
	 * fake patch of two LEU. Over the sequences G and K L L A C C, n = 7, and its TPro is
	 * (ln 7 + 2 ln 3.5)/3.
	 */
	@Test
	public void fakePatchesFromALookupScoreTheSecondStructure() {
		File protein = new File(tmp.getRoot(), "db/1abc");
		for(int i = 0; i<20; i++){
			int[] counts = new int[20];
			counts[(i+1)%20] = 2;
			// Stripping brackets and commas from Arrays.toString leaves twenty space-separated
			// counts, the form vectorize splits; each file is named by its type's letter.
			write(protein, Residue_type.values()[i]+"", Arrays.toString(counts).replaceAll("[\\[\\],]", ""));
		}
		// The lookup must still hold exactly 20 types despite the A.txt file, the Z file and the
		// empty folder.
		write(protein, "A.txt", "not an entry");
		write(protein, "Z", "not an entry");
		new File(tmp.getRoot(), "db/ab").mkdirs();
		HashMap<Residue_type, ArrayList<SurfaceAnalyzer.PatchVector>> lookup = Main_inter.createPatchLookup(tmp.getRoot()+"/db");
		assertEquals(20, lookup.size());

		String pdbA = write(tmp.getRoot(), "a", atom("GLY", 'A', 1, ' ', 0, 0, 0));
		String pdbB = write(tmp.getRoot(), "b", atom("LYS", 'A', 1, ' ', 0, 0, 4), atom("ALA", 'A', 2, ' ', 0, 0, 8));
		SC_Structure strB = structure(pdbB, null, false);
		// Each residue is followed by its fake patch: K (index 8) gets two L (index 9), A (index
		// 0) two C (index 1).
		Residue_type[] fake = Main_inter.annotateFakePatches(strB, lookup);
		Residue_type K = Residue_type.K, L = Residue_type.L, A = Residue_type.A, C = Residue_type.C;
		assertArrayEquals(new Residue_type[]{K, L, L, A, C, C}, fake);

		MSA msa = msa(PDB_parser.getSeqFromPDB(pdbA, 'A'), fake);
		new Main_inter(msa, structure(pdbA, msa, true), strB, tmp.getRoot()+"/db");
		// K at site 0 gives ln(7/1); the two L, at fake sites 1 and 2 with count 2, give ln 3.5
		// each.
		assertEquals((Math.log(7)+2*Math.log(3.5))/3, strB.residues.get(0).getTPro(), 1e-9);
	}

	@Test
	public void aMissingDatabaseFolderThrows() {
		// A missing folder is expected to raise NullPointerException rather than give an empty
		// lookup.
		assertThrows(NullPointerException.class, () -> Main_inter.createPatchLookup(tmp.getRoot()+"/none"));
	}
}
