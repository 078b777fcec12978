package app.io;

/** Receives chunks of bytes: the first length bytes of data. */
public interface ByteSink {
   void write(byte[] data, int length);
}
