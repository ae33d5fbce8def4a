// Stand-in for linphone's Content (org.linphone.core fork): a byte buffer and its size.
package org.linphone.core;

/**
 * Only a byte buffer here, while liblinphone's Content also carries a type, a subtype and an
 * encoding.
 */
public class Content {
    private byte[] buffer = new byte[0];

    Content() {
    }

    Content(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getSize() {
        return buffer.length;
    }

    public void setBuffer(byte[] buffer, int size) {
        this.buffer = java.util.Arrays.copyOf(buffer, size);
    }
}
