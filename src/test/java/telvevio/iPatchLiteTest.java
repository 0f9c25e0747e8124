/*
 * Tests the benchmark run and what it rests on: TP, FP, TN and FN tables over nine identical test
 * sets at three cutoffs, the parser's choice of residues, the inclusive cutoff, and the ordering
 * and columns of result tables.
 */
package telvevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static telvevio.PdbFiles.atom;
import static telvevio.PdbFiles.write;

import data_structures.Residue;
import data_structures.Residue_type;
import data_structures.SC_Structure;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import main.ResultWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import parsing.PDB_parser;

import utils.FileSystemTools;

public class iPatchLiteTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A: ALA(0,0,0) and GLY(3,0,0) share a patch, ALA(20,0,0) stands alone; B: LYS(0,4,0), a contact
	 * of the first ALA, and LYS(40,0,0). With n = 5, TPro is (ln 2.5 + ln 5)/2 = 1.26 for the pair
	 * and ln 2.5 = 0.92 for the rest.
	 */
	@Test
	public void benchmarkWritesTablesPerCutoff() throws Exception {
		File root = tmp.getRoot();
		for(int i = 1; i<10; i++){
			File set = new File(root, "Tests/TestSetsABAG/TestSet_"+i);
			write(set, "str_A", atom("ALA", 'A', 1, ' ', 0, 0, 0), atom("GLY", 'A', 2, ' ', 3, 0, 0), atom("ALA", 'A', 3, ' ', 20, 0, 0));
			write(set, "str_B", atom("LYS", 'A', 1, ' ', 0, 4, 0), atom("LYS", 'A', 2, ' ', 40, 0, 0));
		}
		String dir = System.getProperty("user.dir");
		// The test expects the run to read Tests and write TestResults under user.dir; finally
		// restores it even when the run throws.
		System.setProperty("user.dir", root.getPath());
		try {
			iPatchLite.main(new String[0]);
		} finally {
			System.setProperty("user.dir", dir);
		}
		String[] tables = {"TP1", "FP1", "TN1", "FN1"};
		// At cutoff 0 all five residues are predicted; just below 1 only the pair at 1.26 is,
		// giving TP 1 (first ALA), FP 1 (GLY), TN 2 and FN 1 (first LYS); at 1.3 none are.
		int[][] expected = {{2, 3, 0, 0}, {1, 1, 2, 1}, {0, 0, 3, 2}};
		String[] keys = {"0.0", "0.9999999999999999", "1.3"};
		int[] rows = {0, 10, 13};
		for(int t = 0; t<4; t++){
			ArrayList<String> lines = FileSystemTools.readFile(root+"/TestResults/ABAGTPRO/"+tables[t]);
			// Each table has 35 cutoff rows; rows 0, 10 and 13 are checked, their keys matched as
			// exact Double.toString text.
			assertEquals(35, lines.size());
			for(int r = 0; r<3; r++){
				assertEquals(tables[t], keys[r]+("\t"+expected[r][t]).repeat(9), lines.get(rows[r]));
			}
		}
	}

	@Test
	public void parserSkipsOtherChainsAndHetatmsAndSplitsOnInsertionCodes() {
		String pdb = write(tmp.getRoot(), "pdb",
				atom("ALA", 'A', 1, ' ', 0, 0, 0), atom("ALA", 'A', 1, ' ', 1, 0, 0),
				atom("HOH", 'A', 1, ' ', 0, 0, 0).replace("ATOM  ", "HETATM"),
				atom("CYS", 'B', 1, ' ', 0, 0, 0), "TER\n",
				atom("GLY", 'A', 1, 'A', 0, 0, 0), atom("MSE", 'A', 2, ' ', 0, 0, 0));
		// Two ATOM lines with id 1 make one ALA; HETATM, chain B and TER lines are skipped;
		// insertion code A starts a GLY; MSE maps to X.
		assertArrayEquals(new Residue_type[]{Residue_type.A, Residue_type.G, Residue_type.X}, PDB_parser.getSeqFromPDB(pdb, 'A'));
	}

	@Test
	public void writePDBHalfCountsPredictionsAtLeastTheCutoff() {
		SC_Structure str = new SC_Structure();
		double[] tpro = {1.0, 1.5, 0.5, 0.2};
		boolean[] contact = {true, false, true, false};
		for(int i = 0; i<4; i++){
			Residue res = new Residue(Residue_type.A, null, i);
			res.setTPro(tpro[i]);
			res.isContact = contact[i];
			str.residues.put(i, res);
		}
		// Residue 0 sits exactly at the cutoff and counts as predicted, so each class gets one
		// residue.
		assertEquals(Arrays.asList(1, 1, 1, 1), PDB_parser.writePDBHalf(str, true, 1.0, "TPRO"));
	}

	@Test
	public void resultLinesAreSortedByCutoffWithOneColumnPerMap() {
		ArrayList<HashMap<Double, Integer>> results = new ArrayList<HashMap<Double, Integer>>();
		for(int c = 0; c<2; c++){
			HashMap<Double, Integer> map = new HashMap<Double, Integer>();
			map.put(0.1+0.2, 2+c);
			map.put(0.0, c);
			results.add(map);
		}
		String file = tmp.getRoot()+"/out/TP1";
		ResultWriter.writeResults(file, results);
		// Keys come out ascending whatever the map order, with the first map's count in column
		// one.
		assertEquals(List.of("0.0\t0\t1", "0.30000000000000004\t2\t3"), FileSystemTools.readFile(file));
	}
}
