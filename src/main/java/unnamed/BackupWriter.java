package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPOutputStream;

public class BackupWriter extends FilterOutputStream {

	private final File target;
	private final File temporary;

	public BackupWriter(File target, boolean compressed, int level) throws IOException {
		super(null);
		this.target = target;
		this.temporary = File.createTempFile(target.getName(), ".tmp", target.getAbsoluteFile().getParentFile());
		FileOutputStream file = new FileOutputStream(temporary);
		out = !compressed ? file : new GZIPOutputStream(file) {
			{
				def.setLevel(level);
			}
		};
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}

	@Override
	public void close() throws IOException {
		super.close();
		if (target.exists())
			Files.move(target.toPath(), new File(target.getPath() + ".bak").toPath(), StandardCopyOption.REPLACE_EXISTING);
		Files.move(temporary.toPath(), target.toPath());
	}
}
