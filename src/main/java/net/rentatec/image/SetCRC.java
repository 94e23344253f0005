/*
 * Accumulates a CRC-32 over single bytes or byte ranges and writes it to the stream given at
 * construction; writeCRC does not reset the sum, so callers call resetCRC between chunks.
 */
package net.rentatec.image;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

class SetCRC {

    DataOutputStream output;
    CRC32 crc;

    SetCRC(DataOutputStream out) {
        output = out;
        crc = new CRC32();
    }

    protected void resetCRC() {
        crc.reset();
    }

    protected void updateCRC(int i) {
        crc.update(i);
    }

    protected void updateCRC(byte[] b,int off, int len) {
        crc.update(b,off,len);
    }

    protected void writeCRC() throws IOException {
        try {
            // The cast keeps the low 32 bits of the checksum, and writeInt writes them big-endian.
            output.writeInt((int) crc.getValue());
        } catch(IOException ioe) {
            System.err.println("File Output Error\n" + ioe.toString());
            throw ioe;
        }
    }
}
