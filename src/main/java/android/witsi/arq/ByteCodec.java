/*
 * Contract for types that decode themselves from a byte array and encode themselves back to bytes.
 */
package android.witsi.arq;

public interface ByteCodec {

	int parse(byte[] bt);
	byte[] toBytes();
}
