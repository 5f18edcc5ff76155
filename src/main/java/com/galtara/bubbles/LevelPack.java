package com.galtara.bubbles;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import com.badlogic.gdx.files.FileHandle;

/**
 * Index of a level file: string names, then per level a list of byte offsets into the same file.
 */
public final class LevelPack {

    private FileHandle file;
    private HashMap<String, Integer> indexByName =
            new HashMap<String,  Integer>();

    public String id = "3";
    public static final class LevelInfo {

        public String name;
        public int count;
        public int[] offsets;
    }

    private String[] names;
    private LevelInfo[] levels;

    public LevelPack(FileHandle file) {
        this.file = file;
        try (RandomAccessFile in = new RandomAccessFile(file.file(), "r")) {
            int n;

            n = in.readInt();
            // Counts up to 10000 are the old layout with a name count first; 10001 marks the newer
            // layout with a version header and named levels. Any other value is no level pack.
            if (n <= 10000) {
                names = new String[n];
                for (int i = 0; i < names.length; i++) {
                    names[i] = in.readUTF();
                }

                levels = new LevelInfo[in.readInt()];
                for (int i = 0; i < levels.length; i++) {
                    levels[i] = new LevelInfo();
                    // The old layout has no level names, so placeholder names are generated from
                    // the index.
                    levels[i].name = "undefined" + i;
                    indexByName.put(levels[i].name, Integer.valueOf(i));
                    levels[i].count = in.readInt();
                    levels[i].offsets = new int[levels[i].count];
                    for (int j = 0; j < levels[i].count; j++) {
                        levels[i].offsets[j] = in.readInt();
                    }
                }
            } else if (n == 10001) {
                id = in.readUTF() + "-" + in.readUTF();
                names = new String[in.readInt()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = in.readUTF();
                }

                levels = new LevelInfo[in.readInt()];
                for (int i = 0; i < levels.length; i++) {
                    levels[i] = new LevelInfo();
                    levels[i].name = in.readUTF();
                    indexByName.put(levels[i].name, Integer.valueOf(i));
                }

                for (int i = 0; i < levels.length; i++) {
                    levels[i].count = in.readInt();
                    levels[i].offsets = new int[levels[i].count];
                    for (int j = 0; j < levels[i].count; j++) {
                        levels[i].offsets[j] = in.readInt();
                    }
                }
            } else {
                throw new IOException("Not a level pack: " + n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrows with only the cause, which may be null for IOExceptions raised without one.
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * Opens the file again for each read and closes it after; the offset is an absolute byte
     * position found from level and cell index.
     */
    public LevelData readLevel(int level, int index) {
        try (RandomAccessFile in = new RandomAccessFile(file.file(), "r")) {
            in.seek(levels[level].offsets[index]);

            LevelData data = LevelData.read(in);
            data.names = names;
            return data;

        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getCause());
        }
    }

    public int getCellCount(int level) {
        return levels[level].count;
    }
}
