package daoc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class MessagesTest {

	private static final Pattern CALL = Pattern.compile("Messages\\s*\\.\\s*getString\\s*\\(\\s*\"([^\"]*)\"");

	/**
	 * Every key the sources pass to Messages.getString has a value: a missing one shows as !key!.
	 */
	@Test
	public void everyKeyInTheSourcesHasAValue() throws IOException {
		Set missing = new TreeSet();
		int keys = scan(new File("src/main/java"), missing);
		assertEquals("keys without a value", "[]", missing.toString());
		assertTrue("no calls found under src/main/java", keys > 500);
	}

	private static int scan(File f, Set missing) throws IOException {
		if (f.isDirectory()) {
			int n = 0;
			File[] files = f.listFiles();
			for (int i = 0; i < files.length; i++)
				n += scan(files[i], missing);
			return n;
		}
		if (!f.getName().endsWith(".java")) return 0;
		Matcher m = CALL.matcher(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		int n = 0;
		while (m.find()) {
			String key = m.group(1);
			if (Messages.getString(key).equals("!" + key + "!")) missing.add(key);
			n++;
		}
		return n;
	}
}
