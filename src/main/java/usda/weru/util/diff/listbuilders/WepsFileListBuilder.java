package usda.weru.util.diff.listbuilders;

import de.schlichtherle.io.File;

import usda.weru.util.diff.DiffEngine;
import usda.weru.util.diff.DiffNode;
import usda.weru.util.diff.IncomparableObjectsException;

/**
 * FileListBuilder that knows the program's run directories: a pair of them (or one and nothing)
 * is compared as RunDirectory values by the engine's builder for those.
 */
public class WepsFileListBuilder extends FileListBuilder
{
	@Override
	public DiffNode buildList(DiffEngine engine, Object a, Object b) throws IncomparableObjectsException
	{
		test(File.class, a, b);
		// Both sides must be run directories or absent. A run directory paired with an ordinary
		// file or directory falls to the plain file rules below.
		if((a == null || RunDirectory.isRunDirectory((File)a)) && (b == null || RunDirectory.isRunDirectory((File)b)))
		{
			// Wrapped as RunDirectory so the engine chooses the builder for that type.
			Object dirA = a == null ? null : new RunDirectory((File)a);
			Object dirB = b == null ? null : new RunDirectory((File)b);
			return engine.getListBuilder(dirA, dirB).buildList(engine, dirA, dirB);
		}
		return super.buildList(engine, a, b);
	}
	
	/**
	 * A run's directory, named <run name>.wjr.
	 */
	@SuppressWarnings("serial")
	public static class RunDirectory extends File
	{
		public static final String SUFFIX = ".wjr";
		
		public RunDirectory(java.io.File file)
		{
			super(file);
		}
		
		public static boolean isRunDirectory(java.io.File file)
		{
			// The suffix is matched ignoring case, so "a.WJR" counts, but a regular file named
			// "a.wjr" does not.
			return file.isDirectory() && file.getName().toLowerCase().endsWith(SUFFIX);
		}
	}
}
