package data_structures;

/**
 * The 20 amino acids by their one-letter codes, then X for any other residue. The string form is
 * the one-letter name.
 */
public enum Residue_type {
	A("ALA"), C("CYS"), D("ASP"), E("GLU"), F("PHE"), G("GLY"), H("HIS"), I("ILE"), K("LYS"), L("LEU"),
	M("MET"), N("ASN"), P("PRO"), Q("GLN"), R("ARG"), S("SER"), T("THR"), V("VAL"), W("TRP"), Y("TYR"),
	X("UNK");

	public final String pdb_name;

	Residue_type(String pdb_name) {
		this.pdb_name = pdb_name;
	}

	public static Residue_type mapResidue_char(char c){
		for(Residue_type type: values()){
			if(type.name().charAt(0)==c) return type;
		}
		return X;
	}

	public static Residue_type mapResidue_pdb(String pdb_name){
		for(Residue_type type: values()){
			if(type.pdb_name.equals(pdb_name)) return type;
		}
		return X;
	}
}
