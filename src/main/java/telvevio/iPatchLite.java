/*
 * Runs a batch evaluation over numbered test sets. For each set it parses two structures and pairs
 * their chain A sequences into a one-pair MSA. It then builds both structures through Main_outer,
 * sets patches through Main_inter, flags interface contacts, and counts outcomes over a range of
 * cutoffs. The contact flags are set before writePDBHalf runs. Per-set count maps are gathered in
 * four lists that ResultWriter writes once per iteration.
 */
package telvevio;

import data_structures.MSA;
import data_structures.Residue;
import data_structures.Residue_type;
import data_structures.SC_Structure;
import data_structures.SequencePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import main.Main_inter;
import main.Main_outer;
import main.ResultWriter;

import parsing.PDB_parser;

import utils.FileSystemTools;

public class iPatchLite {
	private static final String userdir = System.getProperty("user.dir");
	private static final String db_folder  = userdir+"/protein_database/standardized";

	public static void main(String[] args) {
		ab_lite_run("TPRO");
	}

	/**
	 * Fixed settings: one iteration on the ABAG test sets, with results under TestResults/ABAG
	 * followed by the method name.
	 */
	public static void ab_lite_run(String method){
		boolean use_full_msa = false;
		boolean randomize_msa = false;
		boolean do_clustal = false;
		boolean constrain_msa = false;
		String scramble_run = "/Tests/TestSetsABAG";
		String results = "TestResults/ABAG"+method;
		analyze( scramble_run, results, use_full_msa, randomize_msa, 1, do_clustal, false, method, constrain_msa);
	}
	
	public static void analyze(String scramble_run, String results_folder, boolean use_full_alignment, boolean randomize_msa, int num_iterations, boolean doClustal, boolean minimal, String method, boolean constrain_msa){
		double max_c = -1, min_c=100;
		int test_ind = 1;
		double t_start = System.currentTimeMillis();
		for(int j = 1; j<num_iterations+1; j++){
			ArrayList<HashMap<Double, Integer>> TPs = new ArrayList<HashMap<Double, Integer>>();
			ArrayList<HashMap<Double, Integer>> FPs = new ArrayList<HashMap<Double, Integer>>();
			ArrayList<HashMap<Double, Integer>> TNs = new ArrayList<HashMap<Double, Integer>>();
			ArrayList<HashMap<Double, Integer>> FNs = new ArrayList<HashMap<Double, Integer>>();
			int test_num = 10;
			// test_num is 10, but the loop starts at 1 and stops before 10, so TestSet_1 to
			// TestSet_9 are read and the timing average divides by 9.
			for(int i = 1; i <test_num; i++){	
				System.out.println(scramble_run+" ["+i+"/"+(test_num-1)+"]");
				HashMap<Double, Integer> TP_s = new HashMap<Double, Integer>();
				HashMap<Double, Integer> FP_s = new HashMap<Double, Integer>();
				HashMap<Double, Integer> TN_s = new HashMap<Double, Integer>();
				HashMap<Double, Integer> FN_s = new HashMap<Double, Integer>();
				ArrayList<Integer> roi = new ArrayList<Integer>(); 
				// The region of interest covers indices 0 to 9998 and is passed to both
				// structureAndMSA calls.
				for(int inter = 0; inter<9999; inter++) roi.add(inter);
				String testFolder = scramble_run+"/TestSet_"+i;
				String pdb_file1 = System.getProperty("user.dir")+testFolder+"/str_A";
				String pdb_file2 = System.getProperty("user.dir")+testFolder+"/str_B";
				String alignment_A = System.getProperty("user.dir")+testFolder+"/alignment";
				MSA msa = null; 
				Residue_type[] first = PDB_parser.getSeqFromPDB(pdb_file1, 'A');
				Residue_type[] second  = PDB_parser.getSeqFromPDB(pdb_file2, 'A');
				SequencePair sp = new SequencePair(first, second,0);
				ArrayList<SequencePair> sp_arr = new ArrayList<SequencePair>();
				sp_arr.add(sp);
				msa = new MSA(sp_arr);
				SC_Structure strA = Main_outer.structureAndMSA(pdb_file1,msa,-1,true, roi, 'A', System.getProperty("user.dir")+testFolder, use_full_alignment, false, null);
				SC_Structure strB = Main_outer.structureAndMSA(pdb_file2,msa,-1,false, roi, 'A', System.getProperty("user.dir")+testFolder,use_full_alignment,  false, null);
				// The object is not kept. Its constructor runs calculatePatches, which sets a
				// patch on every residue of strA and strB.
				new  Main_inter(msa,strA,strB);
				// Both methods return the structure they were given after clearing and recomputing
				// its isContact flags against the other structure.
				strA = calculateNeighborsAWrite(strA, strB);
				strB = calculateNeighborsBWrite(strA, strB);

				HalveStructure(strA);
				HalveStructure(strB);

				// cutoff grows by repeated addition of 0.1, so the Double keys of the four maps
				// are those sums, not exact decimals; for example, 0.1+0.2 is 0.30000000000000004.
				// Lookups must use the same accumulated values.
				for(double cutoff = 0; cutoff<3.5;cutoff += 0.1){

					ArrayList<Integer> forA = PDB_parser.writePDBHalf(strA, true, cutoff, "TPRO");
					ArrayList<Integer> forB = PDB_parser.writePDBHalf(strB, false, cutoff, "TPRO");

					// Entries 0 to 3 of each writePDBHalf result are taken as TP, FP, TN and FN,
					// and the counts from both structures are added together.
					TP_s.put(cutoff, forA.get(0)+forB.get(0));
					FP_s.put(cutoff, forA.get(1)+forB.get(1));
					TN_s.put(cutoff, forA.get(2)+forB.get(2));
					FN_s.put(cutoff, forA.get(3)+forB.get(3));
				}

				TPs.add(TP_s);
				FPs.add(FP_s);
				TNs.add(TN_s);
				FNs.add(FN_s);

			}
			// One file is written per outcome and per iteration, with j as the suffix.
			ResultWriter.writeResults( System.getProperty("user.dir")+"/"+results_folder+"/TP"+j,TPs);
			ResultWriter.writeResults( System.getProperty("user.dir")+"/"+results_folder+"/FP"+j,FPs);
			ResultWriter.writeResults( System.getProperty("user.dir")+"/"+results_folder+"/FN"+j,FNs);
			ResultWriter.writeResults( System.getProperty("user.dir")+"/"+results_folder+"/TN"+j,TNs);
			System.out.println("Program takes: "+(((System.currentTimeMillis()-t_start)/1000.0)/(test_num-1))+"s/test on average over "+(test_num-1)+" tests");
		}
		System.out.println("Wrote results");
	}

	/**
	 * Writes one line per residue key: the key, a tab, the getTPro value and a trailing space.
	 */
	public static void WriteResultScore(SC_Structure str, String save_file){
		String lines = "";
		for(Integer i: str.residues.keySet()){
			lines += i+"\t"+str.residues.get(i).getTPro()+" "+"\n";
		}
		FileSystemTools.writeFile(save_file, lines);
	}

	/**
	 * Returns only non-contact keys, each chosen independently with probability contacts divided
	 * by non-contacts. With 10 contacts and 40 non-contacts the ratio is 0.25, so about 10 keys
	 * are expected. With no non-contact residues the result is empty.
	 */
	public static ArrayList<Integer> HalveStructure(SC_Structure str){
		ArrayList<Integer> consider = new ArrayList<Integer>();
		double cons = 0, nons = 0;
		for(Integer si: str.residues.keySet()){
			if(str.residues.get(si).isContact) cons++;
			else nons++;
		}
		Random r = new Random();
		// sample non-contact residues with probability contacts/non-contacts
		double ratio = cons/nons;
		nons = 0;
		for(Integer si: str.residues.keySet()){
			if(!str.residues.get(si).isContact){
				if(ratio > r.nextDouble()){
					consider.add(si);
					nons++;
				}
			}
		}
		return consider;

	}

	/**
	 * Marks each residue of s1 as a contact when any residue of s2 is under 4.5 by distanceFrom.
	 * The flag is cleared first, so results from earlier runs do not carry over.
	 */
	public static SC_Structure calculateNeighborsAWrite(SC_Structure s1, SC_Structure s2){
		
		HashMap<Integer, Residue> residues_s1 = s1.residues;
		HashMap<Integer, Residue> residues_s2 = s2.residues;
		int all_count = 0;
		for(Integer i : residues_s1.keySet()){
			s1.residues.get(i).isContact = false;
			for(Integer j : residues_s2.keySet()){
				if(residues_s2.get(j).distanceFrom(residues_s1.get(i))<4.5){
					s1.residues.get(i).isContact = true;
					// A map key that differs from the residue's site makes the program print
					// unequal and exit with status 0.
					if(i!=s1.residues.get(i).site){
						System.err.println("unequal");
						System.exit(0);
					}
				}
			}
			if(s1.residues.get(i).isContact) all_count++;
				
		}
		System.out.println("Found "+all_count+" contact residues on AB");
		return s1;
	}

	/**
	 * Mirrors calculateNeighborsAWrite: it sets the flags on s2 against s1 and prints the count
	 * for the second structure.
	 */
	public static SC_Structure calculateNeighborsBWrite(SC_Structure s1, SC_Structure s2){

		HashMap<Integer, Residue> residues_s1 = s1.residues;
		HashMap<Integer, Residue> residues_s2 = s2.residues;
		int all_count = 0;
		for(Integer i : residues_s2.keySet()){
			s2.residues.get(i).isContact = false;
			for(Integer j : residues_s1.keySet()){
				if(residues_s1.get(j).distanceFrom(residues_s2.get(i))<4.5){
					s2.residues.get(i).isContact = true;
					if(i!=s2.residues.get(i).site){
						System.err.println("unequal");
						System.exit(0);
					}
				}
			}
			if(s2.residues.get(i).isContact) all_count++;

		}
		System.out.println("Found "+all_count+" contact residues on AG");
		return s2;
	}
}
