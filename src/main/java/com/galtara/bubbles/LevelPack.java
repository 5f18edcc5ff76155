package com.galtara.bubbles;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import com.badlogic.gdx.files.FileHandle;

/**
 * Index of a level file: string names, then per pack a list of byte offsets into the same file.
 */
public final class LevelPack {

    private FileHandle file;
    private HashMap<String, Integer> indexByName =
            new HashMap<String,  Integer>();

    public String id = "3";
    public static final class PackInfo {

        public String name;
        public int count;
        public int[] offsets;
    }

    private String[] names;
    private PackInfo[] packs;

    public LevelPack(FileHandle file) {
        this.file = file;
        try (RandomAccessFile in = new RandomAccessFile(file.file(), "r")) {
            int n;

            n = in.readInt();
            // Counts up to 10000 are the old layout with a name count first; 10001 marks the newer
            // layout with a version header and named packs. Any other value is no level pack.
            if (n <= 10000) {
                names = new String[n];
                for (int i = 0; i < names.length; i++) {
                    names[i] = in.readUTF();
                }

                packs = new PackInfo[in.readInt()];
                for (int i = 0; i < packs.length; i++) {
                    packs[i] = new PackInfo();
                    // The old layout has no pack names, so placeholder names are generated from
                    // the index.
                    packs[i].name = "undefined" + i;
                    indexByName.put(packs[i].name, Integer.valueOf(i));
                    packs[i].count = in.readInt();
                    packs[i].offsets = new int[packs[i].count];
                    for (int j = 0; j < packs[i].count; j++) {
                        packs[i].offsets[j] = in.readInt();
                    }
                }
            } else if (n == 10001) {
                id = in.readUTF() + "-" + in.readUTF();
                names = new String[in.readInt()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = in.readUTF();
                }

                packs = new PackInfo[in.readInt()];
                for (int i = 0; i < packs.length; i++) {
                    packs[i] = new PackInfo();
                    packs[i].name = in.readUTF();
                    indexByName.put(packs[i].name, Integer.valueOf(i));
                }

                for (int i = 0; i < packs.length; i++) {
                    packs[i].count = in.readInt();
                    packs[i].offsets = new int[packs[i].count];
                    for (int j = 0; j < packs[i].count; j++) {
                        packs[i].offsets[j] = in.readInt();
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
     * position found from pack and slot index.
     */
    public LevelData readLevel(int pack, int slot) {
        try (RandomAccessFile in = new RandomAccessFile(file.file(), "r")) {
            in.seek(packs[pack].offsets[slot]);

            LevelData data = LevelData.read(in);
            data.names = names;
            return data;

        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getCause());
        }
    }

    public int getLevelCount(int pack) {
        return packs[pack].count;
    }
}
