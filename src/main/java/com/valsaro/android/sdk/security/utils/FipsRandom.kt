/*
 * Derives 160 pseudo-random bytes from a seed by running the SHA-1 compression function eight
 * times over a 64-byte key block built from the seed. generateBytes pads or cuts the seed to 64
 * bytes and splits it into sixteen big-endian words with toIntArray. transformBlock expands those
 * words into the shared schedule array and runs 80 unrolled rounds over a copy of the SHA-1
 * initial values. toByteArray turns each 5-word result into 20 output bytes, which are then added
 * back into the key block so that the next output gets different input. The schedule and block
 * arrays live on the object and are reused by every call, and because generateBytes is
 * @Synchronized, calls through it take turns on them.
 */
package com.valsaro.android.sdk.security.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder

object FipsRandom {
    private var schedule = IntArray(80)  // SHA-1 message schedule, one 32-bit word per round
    /**
     * Holds the 16 words of the current key block; generateBytes reassigns it on each iteration
     * before passing it to transformBlock.
     */
    private var block = IntArray(16)

    /**
     * Transform a byte array to an array of big-endian 32-bit words
     *
     * @param src byte array to be transform
     * @return 32-bit word int array
     */
    private fun toIntArray(src: ByteArray): IntArray {
        // asIntBuffer sees only whole 4-byte groups, so trailing bytes beyond a multiple of four
        // are dropped; the 64-byte key block always gives 16 words. For example, bytes 01 02 03 04
        // read as the word 0x01020304.
        val buf = ByteBuffer.wrap(src).order(ByteOrder.BIG_ENDIAN).asIntBuffer()
        val dest = IntArray(buf.remaining())
        // The bulk get copies every remaining word into dest, which was sized to match.
        buf[dest] // get from buffer to output array
        return dest
    }

    /*
     * The SHA-1 chooser function: if x then y else z,
     * plus the round constant of rounds 0-19.
     */
    private fun roundChoose(x: Int, y: Int, z: Int): Int {
        // The xor form picks y's bit where x is 1 and z's bit where x is 0. For example,
        // x=0xFFFF0000, y=0x12345678 and z=0x9ABCDEF0 give 0x1234DEF0 before the constant is
        // added. Int addition wraps mod 2^32, as SHA-1 needs.
        return 0x5a827999 + (x and (y xor z) xor z)
    }

    /*
     * The SHA-1 parity function: x xor y xor z,
     * plus the round constant of rounds 20-39.
     */
    private fun roundParity(x: Int, y: Int, z: Int): Int {
        return 0x6ed9eba1 + (x xor y xor z)
    }

    /*
     * The SHA-1 majority function: (x and y) or (z and (x or y)),
     * plus the round constant of rounds 40-59.
     */
    private fun roundMajority(x: Int, y: Int, z: Int): Int {
        // The constant is written as a negative literal because its unsigned value exceeds
        // Int.MAX_VALUE; both forms denote the same 32-bit pattern. Per bit, the result is 1 when
        // at least two of x, y and z are 1: x=1100, y=1010 and z=0110 give 1110.
        return -0x70e44324 + (x and y or (z and (x or y)))
    }

    /*
     * The SHA-1 parity function: x xor y xor z,
     * plus the round constant of the last rounds 60-79.
     */
    private fun roundParityLast(x: Int, y: Int, z: Int): Int {
        // Uses the same negative-literal form as roundMajority for a constant above Int.MAX_VALUE;
        // it differs from roundParity only in the constant.
        return -0x359d3e2a + (x xor y xor z)
    }

    /**
     * Transform word array (32-bit words) to big-endian byte array
     *
     * @param intArray word array that to be transform
     * @return byte array
     */
    private fun toByteArray(intArray: IntArray): ByteArray {
        // Each word becomes four bytes, most significant first (ByteBuffer's default order), so
        // five words give the 20-byte output; 0x01020304 becomes 01 02 03 04.
        var bytes = ByteArray(0)
        for (i in intArray) {
            val b = ByteBuffer.allocate(4).putInt(i).array()
            bytes += b
        }
        return bytes
    }

    /*
     * The SHA-1 transformation function.
     */
    private fun transformBlock(digest: IntArray, block: IntArray) {
        // Register state
        val block0 = 0
        // block0 to block4 are the indices 0 to 4 of the five digest words A to E.
        val block1 = 1
        val block2 = 2
        val block3 = 3
        val block4 = 4
        // The working registers start from the caller's digest; digest itself is changed only at
        // the end.
        var word0 = digest[block0]
        var word1 = digest[block1]
        var word2 = digest[block2]
        var word3 = digest[block3]
        var word4 = digest[block4]
        // Local alias of the object's schedule array, so the expansion below overwrites the same
        // 80 words on every call.
        val schedule = schedule

        // Schedule words 0 to 15 are the block itself, so block must hold at least 16 words.
        for (i in 0..15) schedule[i] = block[i]
        for (i in 16..79) {
            // Each later word is the xor of the words 3, 8, 14 and 16 places back, and the next
            // line rotates it left by one.
            schedule[i] = schedule[i - 16] xor schedule[i - 14] xor schedule[i - 8] xor schedule[i - 3]
            // Int shift counts use only their low five bits, so ushr -1 is ushr 31, and x ushr 31
            // or x shl 1 rotates x left by 1: 0x80000001 becomes 0x00000003.
            schedule[i] = schedule[i] ushr -1 or (schedule[i] shl 1)
        }

        // Transform step
        // The 80 rounds are unrolled; instead of shifting the five registers each round,
        // their roles rotate, so every five rounds they are back in the order A, B, C, D, E.
        word4 += (word0 shl 5 or (word0 ushr -5)) + roundChoose(word1, word2, word3) + schedule[0]
        // Each round adds into E the rotate-left-by-5 of A (ushr -5 is ushr 27), the round
        // function of B, C and D with its constant, and one schedule word. It then rotates B left
        // by 30 (ushr -30 is ushr 2), so 0x00000004 becomes 0x00000001.
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundChoose(word0, word1, word2) + schedule[1]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundChoose(word4, word0, word1) + schedule[2]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundChoose(word3, word4, word0) + schedule[3]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundChoose(word2, word3, word4) + schedule[4]
        word2 = word2 shl 30 or (word2 ushr -30)

        // Rounds 5 to 19 repeat the first five lines unchanged, using roundChoose and the schedule
        // words in order.
        word4 += (word0 shl 5 or (word0 ushr -5)) + roundChoose(word1, word2, word3) + schedule[5]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundChoose(word0, word1, word2) + schedule[6]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundChoose(word4, word0, word1) + schedule[7]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundChoose(word3, word4, word0) + schedule[8]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundChoose(word2, word3, word4) + schedule[9]
        word2 = word2 shl 30 or (word2 ushr -30)

        word4 += (word0 shl 5 or (word0 ushr -5)) + roundChoose(word1, word2, word3) + schedule[10]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundChoose(word0, word1, word2) + schedule[11]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundChoose(word4, word0, word1) + schedule[12]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundChoose(word3, word4, word0) + schedule[13]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundChoose(word2, word3, word4) + schedule[14]
        word2 = word2 shl 30 or (word2 ushr -30)

        word4 += (word0 shl 5 or (word0 ushr -5)) + roundChoose(word1, word2, word3) + schedule[15]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundChoose(word0, word1, word2) + schedule[16]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundChoose(word4, word0, word1) + schedule[17]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundChoose(word3, word4, word0) + schedule[18]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundChoose(word2, word3, word4) + schedule[19]
        word2 = word2 shl 30 or (word2 ushr -30)

        // Rounds 20 to 39 keep the same register pattern but use roundParity, which carries the
        // second round constant.
        word4 += (word0 shl 5 or (word0 ushr -5)) + roundParity(word1, word2, word3) + schedule[20]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundParity(word0, word1, word2) + schedule[21]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundParity(word4, word0, word1) + schedule[22]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundParity(word3, word4, word0) + schedule[23]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundParity(word2, word3, word4) + schedule[24]
        word2 = word2 shl 30 or (word2 ushr -30)

        word4 += (word0 shl 5 or (word0 ushr -5)) + roundParity(word1, word2, word3) + schedule[25]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundParity(word0, word1, word2) + schedule[26]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundParity(word4, word0, word1) + schedule[27]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundParity(word3, word4, word0) + schedule[28]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundParity(word2, word3, word4) + schedule[29]
        word2 = word2 shl 30 or (word2 ushr -30)

        word4 += (word0 shl 5 or (word0 ushr -5)) + roundParity(word1, word2, word3) + schedule[30]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundParity(word0, word1, word2) + schedule[31]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundParity(word4, word0, word1) + schedule[32]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundParity(word3, word4, word0) + schedule[33]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundParity(word2, word3, word4) + schedule[34]
        word2 = word2 shl 30 or (word2 ushr -30)

        word4 += (word0 shl 5 or (word0 ushr -5)) + roundParity(word1, word2, word3) + schedule[35]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundParity(word0, word1, word2) + schedule[36]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundParity(word4, word0, word1) + schedule[37]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundParity(word3, word4, word0) + schedule[38]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundParity(word2, word3, word4) + schedule[39]
        word2 = word2 shl 30 or (word2 ushr -30)

        // Rounds 40 to 59 use roundMajority; only the function and constant differ from the
        // earlier groups.
        word4 += (word0 shl 5 or (word0 ushr -5)) + roundMajority(word1, word2, word3) + schedule[40]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundMajority(word0, word1, word2) + schedule[41]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundMajority(word4, word0, word1) + schedule[42]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundMajority(word3, word4, word0) + schedule[43]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundMajority(word2, word3, word4) + schedule[44]
        word2 = word2 shl 30 or (word2 ushr -30)

        word4 += (word0 shl 5 or (word0 ushr -5)) + roundMajority(word1, word2, word3) + schedule[45]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundMajority(word0, word1, word2) + schedule[46]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundMajority(word4, word0, word1) + schedule[47]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundMajority(word3, word4, word0) + schedule[48]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundMajority(word2, word3, word4) + schedule[49]
        word2 = word2 shl 30 or (word2 ushr -30)

        word4 += (word0 shl 5 or (word0 ushr -5)) + roundMajority(word1, word2, word3) + schedule[50]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundMajority(word0, word1, word2) + schedule[51]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundMajority(word4, word0, word1) + schedule[52]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundMajority(word3, word4, word0) + schedule[53]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundMajority(word2, word3, word4) + schedule[54]
        word2 = word2 shl 30 or (word2 ushr -30)

        word4 += (word0 shl 5 or (word0 ushr -5)) + roundMajority(word1, word2, word3) + schedule[55]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundMajority(word0, word1, word2) + schedule[56]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundMajority(word4, word0, word1) + schedule[57]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundMajority(word3, word4, word0) + schedule[58]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundMajority(word2, word3, word4) + schedule[59]
        word2 = word2 shl 30 or (word2 ushr -30)

        // Rounds 60 to 79 use roundParityLast. Because 80 is a multiple of five, word0 to word4
        // hold A to E again after this group.
        word4 += (word0 shl 5 or (word0 ushr -5)) + roundParityLast(word1, word2, word3) + schedule[60]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundParityLast(word0, word1, word2) + schedule[61]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundParityLast(word4, word0, word1) + schedule[62]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundParityLast(word3, word4, word0) + schedule[63]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundParityLast(word2, word3, word4) + schedule[64]
        word2 = word2 shl 30 or (word2 ushr -30)

        word4 += (word0 shl 5 or (word0 ushr -5)) + roundParityLast(word1, word2, word3) + schedule[65]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundParityLast(word0, word1, word2) + schedule[66]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundParityLast(word4, word0, word1) + schedule[67]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundParityLast(word3, word4, word0) + schedule[68]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundParityLast(word2, word3, word4) + schedule[69]
        word2 = word2 shl 30 or (word2 ushr -30)

        word4 += (word0 shl 5 or (word0 ushr -5)) + roundParityLast(word1, word2, word3) + schedule[70]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundParityLast(word0, word1, word2) + schedule[71]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundParityLast(word4, word0, word1) + schedule[72]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundParityLast(word3, word4, word0) + schedule[73]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundParityLast(word2, word3, word4) + schedule[74]
        word2 = word2 shl 30 or (word2 ushr -30)

        word4 += (word0 shl 5 or (word0 ushr -5)) + roundParityLast(word1, word2, word3) + schedule[75]
        word1 = word1 shl 30 or (word1 ushr -30)
        word3 += (word4 shl 5 or (word4 ushr -5)) + roundParityLast(word0, word1, word2) + schedule[76]
        word0 = word0 shl 30 or (word0 ushr -30)
        word2 += (word3 shl 5 or (word3 ushr -5)) + roundParityLast(word4, word0, word1) + schedule[77]
        word4 = word4 shl 30 or (word4 ushr -30)
        word1 += (word2 shl 5 or (word2 ushr -5)) + roundParityLast(word3, word4, word0) + schedule[78]
        word3 = word3 shl 30 or (word3 ushr -30)
        word0 += (word1 shl 5 or (word1 ushr -5)) + roundParityLast(word2, word3, word4) + schedule[79]
        word2 = word2 shl 30 or (word2 ushr -30)

        // Add the working registers into the digest
        digest[block0] += word0
        // Each register is added into its own digest slot with mod 2^32 wrap, and the result goes
        // back to the caller through that array.
        digest[block1] += word1
        digest[block2] += word2
        digest[block3] = digest[block3] + word3
        digest[block4] += word4
    }

    /**
     * Derive 160 bytes from the given 'seed' (at most its first 64 bytes are used).
     * The seed should be true random generated.
     * Algorithm: eight times, the SHA-1 compression of the 64-byte key block gives 20 output bytes,
     * then the first 20 key bytes are advanced by 1 plus the 20 output bytes just made.
     *
     * @param seed the seed
     * @return the 160 derived bytes
     */
    @ExperimentalUnsignedTypes
    @Synchronized
    fun generateBytes(seed: ByteArray): ByteArray {
        // Only the first 64 seed bytes are used, and a shorter seed leaves the rest of the block
        // at zero. Bytes 20 to 63 of the block never change across the eight outputs, because the
        // increment touches only bytes 0 to 19.
        val seedSize: Int = seed.size
        var sha1Chunk = 64 // SHA-1 block size in bytes
        val arrChunk: ByteArray = ByteArray(sha1Chunk)
        var digest: IntArray = IntArray(5)
        var state: IntArray = IntArray(5)
        // 5 * 32 is 160 bytes, exactly eight 20-byte outputs at offsets 0, 20, ..., 140.
        var out: ByteArray = ByteArray(5 * 32) // eight outputs of 20 bytes
        // copy the seed into the zero-filled chunk
        seed.copyInto(arrChunk, 0, 0, if (seedSize > sha1Chunk) sha1Chunk else seedSize)

        // Hex literals above Int.MAX_VALUE are Long in Kotlin, hence toInt(); 0x10325476 already
        // fits in an Int.
        digest[0] = 0x67452301.toInt()
        digest[1] = 0xefcdab89.toInt()
        digest[2] = 0x98badcfe.toInt()
        digest[3] = 0x10325476
        digest[4] = 0xc3d2e1f0.toInt()
        // idx is both the write offset into out and the start of the 20 bytes just produced, which
        // the increment reads back.
        var idx = 0
        // Four times two iterations give eight outputs; j and i are not used in the body.
        for (j in 0..3) {
            for (i in 0..1) {
                // every output starts from the SHA-1 initial values
                state = digest.copyInto(state)
                // The key block changes after each output, so it is converted to words again on
                // every iteration, replacing the shared block field.
                block = toIntArray(arrChunk)
                // transformBlock changes only the array passed as digest, here state, so the local
                // digest array keeps its initial values.
                transformBlock(block = block, digest = state)
                val data20 = toByteArray(state)
                // Fills the next free 20-byte slot of out; when idx is 140, this writes bytes 140
                // to 159.
                System.arraycopy(data20, 0, out, idx, 20)
                // increment: arrChunk[0..19] = 1 + arrChunk[0..19] + out[idx..idx+19], big-endian, final carry dropped
                var carry = 1
                var sum: Int
                for (l in 19 downTo 0) {
                    // Masking with 0xFF reads each signed byte as 0 to 255, so 0xFF counts as 255,
                    // not -1.
                    val b1 = arrChunk[l].toInt() and 0xFF
                    val b2 = out[idx + l].toInt() and 0xFF
                    sum = carry + (b1 + b2)
                    // Example at byte 19: key 0xFF plus output 0x01 plus carry 1 is 0x101, which
                    // stores 0x01 and carries 1 into byte 18. The result is the first 20 key bytes
                    // plus one plus the output, mod 2^160.
                    carry = sum shr 8
                    arrChunk[l] = (sum and 0xFF).toByte()
                }
                // Moves to the next 20-byte slot.
                idx += 20
            }
        }
        return out
    }
}
