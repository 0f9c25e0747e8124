/*
 * Reads and writes whole text files by path, turning IO failures into unchecked exceptions that
 * carry the path.
 */
package utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

public class FileSystemTools {

	public static ArrayList<String> readFile(String path){
		try {
			return new ArrayList<String>(Files.readAllLines(Paths.get(path)));
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read "+path, e);
		}
	}

	/** Writes text to path, replacing the file and making the folders it needs. */
	public static void writeFile(String path, String text){
		try {
			// The path is made absolute so a bare file name still has a parent folder to create.
			Path file = Paths.get(path).toAbsolutePath();
			Files.createDirectories(file.getParent());
			Files.writeString(file, text);
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot write "+path, e);
		}
	}
}
