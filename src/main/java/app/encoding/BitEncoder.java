package app.encoding;

import app.bits.BitBuffer;
import app.bits.BitMatrix;
import app.galois.ExtraResolver;
import app.galois.GaloisField;

/** Bit-level helpers for building a symbol. */
public final class BitEncoder {

  /** Shared empty array. */
  public static final int[] EMPTY = {};

  /**
   * Draws the square concentric finder pattern around the center.
   *
   * @param matrix the bit matrix to draw on
   * @param center the center coordinate of the finder pattern
   * @param size the size of the finder pattern
   */
  public static void drawFinderPattern(final BitMatrix matrix, final int center, final int size) {
    for (int i = 0; i < size; i += 2) {
      final int min = center - i;
      final int max = center + i;
      for (int j = min; j <= max; j++) {
        matrix.set(j, min);
        matrix.set(j, max);
        matrix.set(min, j);
        matrix.set(max, j);
      }
    }
    final int penultimate = center - size;
    matrix.set(penultimate, penultimate);
    matrix.set(penultimate + 1, penultimate);
    matrix.set(penultimate, penultimate + 1);
    matrix.set(center + size, penultimate);
    matrix.set(center + size, penultimate + 1);
    matrix.set(center + size, center + size - 1);
  }

  /**
   * Packs the data bits into words of the given size, appends the error
   * correction words computed over the Galois field for that word size and
   * returns the result, padded at the start to the total size.
   *
   * @param dataWords the data bits
   * @param dataSize the total size in bits
   * @param wordSize the size of a word in bits
   * @return the data and the generated error correction words
   */
  public static BitBuffer encodeWords(final BitBuffer dataWords, final int dataSize, final int wordSize) {
    final GaloisField field;
    switch (wordSize) {
      case 4:
        field = GaloisField.FIELD_4;
        break;
      case 6:
        field = GaloisField.FIELD_6;
        break;
      case 8:
        field = GaloisField.FIELD_8;
        break;
      case 10:
        field = GaloisField.FIELD_10;
        break;
      case 12:
        field = GaloisField.FIELD_12;
        break;
      default:
        throw new IllegalArgumentException("Unsupported word size " + wordSize);
    }

    final ExtraResolver resolver = new ExtraResolver(field);

    final int totalWords = dataSize / wordSize;
    final int[] words = new int[totalWords];
    for (int i = 0; i < dataWords.size / wordSize; i++) {
      int flag = 0;
      for (int j = 0; j < wordSize; j++) {
        flag |= dataWords.get(i * wordSize + j) ? 1 << (wordSize - j - 1) : 0;
      }
      words[i] = flag;
    }

    resolver.encode(words, totalWords - dataWords.size / wordSize);
    final int startPad = dataSize % wordSize;
    final BitBuffer encode = new BitBuffer();
    encode.appendBits(0, startPad);
    for (int i = 0; i < totalWords; i++) {
      encode.appendBits(words[i], wordSize);
    }

    return encode;
  }

  /**
   * Splits the bits into words of the given size. A word whose bits apart from
   * the last one are all ones or all zeros gets a stuffed bit, and the bit it
   * pushes out starts the next word.
   *
   * @param wordSize the size of the word
   * @param messageVector the vector of bits
   */
  public static BitBuffer stuffBits(final int wordSize, final BitBuffer messageVector) {
    final BitBuffer newVector = new BitBuffer();
    final int offset = messageVector.size;
    int x;
    int flag;
    int n;
    final int mask = (1 << wordSize) - 2;
    for (int i = 0; i < offset; i += wordSize) {
      flag = 0;
      for (int j = 0; j < wordSize; j++) {
        n = i + j;
        if (n >= offset || messageVector.get(n)) {
          flag |= 1 << wordSize - 1 - j;
        }
      }
      x = flag & mask;
      if (x == mask) {
        newVector.appendBits(x, wordSize);
        i--;
      } else if (x == 0) {
        newVector.appendBits(flag | 0x01, wordSize);
        i--;
      } else {
        newVector.appendBits(flag, wordSize);
      }
    }

    return newVector;
  }

}
