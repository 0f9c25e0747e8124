/*
 * Gives each residue a patch of neighboring residues, scores two structures against an alignment,
 * and builds synthetic patches from composition files on disk. calculatePatches links each residue
 * to the other residues of its structure at distance under 4.5, and it runs before
 * Score_calculator is built. The stored structures are the ones Score_calculator returns.
 * createPatchLookup fills a table of PatchVector lists per residue type. annotateFakePatches uses
 * that table through generatePatch to give each residue a random patch and to number all residues
 * into one sequence.
 */
package main;

import analysis.SurfaceAnalyzer;

import data_structures.Gap_function;
import data_structures.MSA;
import data_structures.Patch;
import data_structures.Residue;
import data_structures.Residue_type;
import data_structures.SC_Structure;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

import score_calculators.Score_calculator;

import utils.FileSystemTools;

public class Main_inter {

	/**
	 * All three are null after the no-argument constructor.
	 */
	private final SC_Structure structureA;
	private final SC_Structure structureB;
	private final MSA msa;

	public Main_inter() {
		msa = null;
		structureA = null;
		structureB = null;
	}


	public Main_inter(MSA _msa, SC_Structure strA,SC_Structure strB) {
		msa = _msa;
		calculatePatches(strA);
		calculatePatches(strB);

		Gap_function g = new Gap_function(msa);
		Score_calculator sc = new Score_calculator(msa, g, strA, strB);
		structureA = sc.structure_A;
		structureB = sc.structure_B;
	}
	
	public Main_inter(MSA _msa, SC_Structure strA,SC_Structure strB, String soure_folder) {
		msa = _msa;
		calculatePatches(strA);

		Gap_function g = new Gap_function(msa);
		Score_calculator sc = new Score_calculator(msa, g, strA, strB);
		structureA = sc.structure_A;
		structureB = sc.structure_B;
	}


	public SC_Structure getStructureA() {
		return structureA;
	}

	public SC_Structure getStructureB() {
		return structureB;
	}

	/**
	 * Compares every pair of residues, so cost grows with the square of the residue count. A
	 * residue is left out of its own patch by reference comparison, and a residue with no neighbor
	 * still gets a Patch with an empty list.
	 */
	public static void calculatePatches(SC_Structure str){
		HashMap<Integer, Residue> residues_ = str.residues;
		Collection<Residue> residues = residues_.values();
		for(Residue res_central:  residues){
			ArrayList<Residue> patch_residues = new ArrayList<Residue>();
			for(Residue res_neighbor: residues){
				if((res_neighbor!=res_central)&& (res_neighbor.distanceFrom(res_central)<4.5)){
					patch_residues.add(res_neighbor);
				}
			}
			Patch patch = new Patch(res_central, patch_residues);
			res_central.setPatch(patch);
		}
	}



	/**
	 * Loops until the map holds 20 keys. Each pass picks a random protein subfolder and a random
	 * type not yet loaded from the first 20 Residue_type constants. Only when that folder holds a
	 * file named after the type is the file read and the type dropped from the candidates; a miss
	 * just draws again.
	 */
	public static HashMap<Residue_type,ArrayList<SurfaceAnalyzer.PatchVector>> createPatchLookup(String source_folder){
		System.out.println("Creating the patch lookup table");
		HashMap<Residue_type,ArrayList<SurfaceAnalyzer.PatchVector>> map = new HashMap<Residue_type,ArrayList<SurfaceAnalyzer.PatchVector>>();
		ArrayList<Residue_type> AAs = new ArrayList<Residue_type>();
		for(int i = 0; i <20; i++) AAs.add(Residue_type.values()[i]);
		int attempts = 1;
		while(map.keySet().size()<20){
			ArrayList<String> folders = getInputFolders(source_folder);
			Random r = new Random();
			String chosen_protein = folders.get(r.nextInt(folders.size()));
			ArrayList<String> available_aas = getInputFiles(source_folder+"/"+chosen_protein);
			int random_index = r.nextInt(AAs.size());
			Residue_type AA_chosen  = AAs.get(random_index);
			String AA = null;
			// The map key comes from the name's first character through mapResidue_char, not from
			// AA_chosen itself.
			if(available_aas.contains(AA_chosen+"")){
				AA = AA_chosen+"";
				int index_of = AAs.indexOf(AA_chosen);
				AAs.remove(index_of);
				Residue_type typ = Residue_type.mapResidue_char(AA.charAt(0));
				ArrayList<String> entries = FileSystemTools.readFile(source_folder+"/"+chosen_protein+"/"+AA);
				ArrayList<SurfaceAnalyzer.PatchVector> pv_list = new ArrayList<SurfaceAnalyzer.PatchVector>();
				// One PatchVector is made per entry returned by readFile.
				for(String entry : entries){
					SurfaceAnalyzer.PatchVector pv = SurfaceAnalyzer.PatchVector.vectorize(entry);
					pv_list.add(pv);
				}
				map.put(typ, pv_list);
			}
		}
		return map;
	}

	/**
	 * Lists the names of subdirectories whose names contain no '.'. If input_folder is not a
	 * directory, listFiles returns null and the loop throws NullPointerException.
	 */
	public static ArrayList<String> getInputFolders(String input_folder){
		File folder = new File(input_folder);
		File[] listOfFiles = folder.listFiles(); 
		ArrayList<String> out_files = new ArrayList<String>();
		for (int i = 0; i < listOfFiles.length; i++) 
		{
			String files;	

			if (listOfFiles[i].isDirectory()) {
				files = listOfFiles[i].getName();
				if(!files.contains("."))out_files.add(files);
				files = files.substring(0, Math.min(4, files.length()));
			}
		}
		return out_files;
	}

	/**
	 * Same scan as getInputFolders, but keeps regular files with no '.' in the name and prints how
	 * many were found.
	 */
	public static ArrayList<String> getInputFiles(String input_folder){
		File folder = new File(input_folder);
		File[] listOfFiles = folder.listFiles(); 
		ArrayList<String> out_files = new ArrayList<String>();
		for (int i = 0; i < listOfFiles.length; i++) 
		{
			String files;	

			if (listOfFiles[i].isFile()) {
				files = listOfFiles[i].getName();
				if(!files.contains("."))out_files.add(files);
			}
		}
		System.out.println(out_files.size()+" elements extracted from "+input_folder);
		return out_files;
	}


	/**
	 * Indices follow the map's iteration order: a central residue takes the next index, then its
	 * patch residues take the ones after it. With patches of 2 and 1 residues, the first central
	 * residue gets 0 and its patch gets 1 and 2; the second gets 3 and its patch gets 4. This
	 * gives a five-entry sequence of types.
	 */
	public static Residue_type[] annotateFakePatches(SC_Structure str, HashMap<Residue_type,ArrayList<SurfaceAnalyzer.PatchVector>> map){

		HashMap<Integer, Residue> residues_ = str.residues;
		Collection<Residue> residues = residues_.values();
		HashMap<Integer, Residue_type> newsequence = new HashMap<Integer, Residue_type>();
		int indexing = 0;
		for(Residue res_central: residues){
			// Every central residue's type must be a key of map, otherwise generatePatch receives
			// null.
			Patch patch = generatePatch(map.get(res_central.type),res_central);
			newsequence.put(indexing, res_central.type);
			res_central.setRefSite(indexing++);
			for(int i = 0; i<patch.patch_residues.size(); i++){
				newsequence.put(indexing,patch.patch_residues.get(i).type);
				patch.patch_residues.get(i).setRefSite(indexing++);
			}
			/*place the corresponding patch to the central residue*/
			res_central.setPatch(patch);
		}
		Residue_type[] sequence = new Residue_type[newsequence.size()];
		for(int i =0; i<indexing; i++){
			sequence[i] = newsequence.get(i);
		}
		return sequence;
	}

	/**
	 * Expands one randomly chosen vector into pv.AAs[i] new residues of type values()[i]. Counts
	 * {2,0,0,1,...} give two residues of the first type and one of the fourth. An empty list makes
	 * nextInt throw IllegalArgumentException.
	 */
	public static Patch generatePatch(ArrayList<SurfaceAnalyzer.PatchVector> list, Residue central_res){
		Random r = new Random();
		int index = r.nextInt(list.size());
		SurfaceAnalyzer.PatchVector pv = list.get(index);
		ArrayList<Residue> patch_residues = new ArrayList<Residue>();

		for(int i =0; i<20; i++){
			for(int j = 0; j<pv.AAs[i]; j++){
				Residue res = new Residue(Residue_type.values()[i], null, i);
				patch_residues.add(res);
			}
		}
		Patch p = new Patch(central_res, patch_residues);
		return p;
	}



}
