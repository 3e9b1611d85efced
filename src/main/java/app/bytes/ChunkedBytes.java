/*
 * Holds a byte sequence as a list of arrays. The String constructor encodes text as UTF-8 and
 * slices it into pieces of at most 4095 bytes, and toByteArray joins the pieces back together in
 * list order. The chunks list is public, so callers may read it or append arrays to it directly,
 * and toByteArray reflects whatever the list holds when it is called.
 */
package app.bytes;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class ChunkedBytes
{
    public ArrayList<byte[]> chunks = new ArrayList<byte[]>();

    public ChunkedBytes()
    {
        chunks = new ArrayList<byte[]>();
    }

    // Returns the entire chunked contents as an array of bytes
    public final byte[] toByteArray()
    {
        // Determine total byte array length
        int length = 0;
        for (int i = 0; i < chunks.size(); i++)
            length += chunks.get(i).length;

        // Create full byte array
        byte[] array = new byte[length];
        // position is the offset where the next chunk starts in the output; chunks of 4095 and
        // 1810 bytes are copied to offsets 0 and 4095.
        int position = 0;
        for (int i = 0; i < chunks.size(); i++)
        {
            // Copy chunk to full array
            System.arraycopy(chunks.get(i), 0, array, position, chunks.get(i).length);
            position += chunks.get(i).length;
        }

        return array;
    }

    // Constructor that splits a string into chunks of at most 4095 bytes
    public ChunkedBytes(String text)
    {
        chunks = new ArrayList<byte[]>();
        try
        {
            byte[] bytes = text.getBytes("UTF-8");

            int length = bytes.length;
            if(length > 0)
            {
                int numberOfChunks = 0;
                // Ceiling division: 10000 bytes gives 10000 % 4095 = 1810, so 2 + 1 = 3 chunks,
                // while exactly 8190 bytes gives 2. An empty string skips this block and leaves
                // chunks empty, so toByteArray returns a zero-length array.
                if (length % 4095 == 0)
                    numberOfChunks = length / 4095;
                else
                    numberOfChunks = (length / 4095) + 1;

                for (int i = 0; i < numberOfChunks; i++)
                {
                    // Only the last chunk can be short: for 10000 bytes it gets 10000 - 2 * 4095 =
                    // 1810 bytes. Cuts fall on byte boundaries, so a multi-byte character can span
                    // two chunks until toByteArray rejoins them.
                    if (i == numberOfChunks - 1)
                    {
                        byte[] chunk = new byte[length - (i * 4095)];
                        System.arraycopy(bytes, i * 4095, chunk, 0, length - (i * 4095));
                        chunks.add(chunk);
                    }
                    else
                    {
                        byte[] chunk = new byte[4095];
                        System.arraycopy(bytes, i * 4095, chunk, 0, 4095);
                        chunks.add(chunk);
                    }
                }
            }
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }
}
