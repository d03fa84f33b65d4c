/*
 * Produces 160 pseudo-random bytes from a seed by running the SHA-1 compression function eight
 * times over a 64-byte key block. generate loads the key, turns it into sixteen big-endian words
 * in the shared block field, and hands it to processBlock. processBlock expands it into the shared
 * schedule field and folds it into a five-word state copied from a fixed start. Each 20-byte
 * result is appended to the output and is also added, plus one, into the first 20 key bytes before
 * the next pass. The shared arrays are used only through generate, which is synchronized on this
 * object.
 */
package com.valsaro.security.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.IntBuffer

object FipsRandom {
    /**
     * Replaced on each pass of generate by a fresh array from xKey.toIntArray, so its initial
     * sixteen zero words are never read by processBlock.
     */
    private var block = IntArray(16)
    /**
     * The 80-word message schedule: words 0 to 15 copy the block and words 16 to 79 are derived
     * from them, and processBlock overwrites all 80 on every call.
     */
    private var schedule = IntArray(80)

    /**
     * Reads the bytes as big-endian 32-bit words, so bytes 01 02 03 04 become 0x01020304; the
     * 64-byte key yields exactly 16 words, and asIntBuffer would drop trailing bytes short of a
     * whole word.
     */
    private fun ByteArray.toIntArray(): IntArray {
        val intBuf: IntBuffer =
            ByteBuffer.wrap(this)
                .order(ByteOrder.BIG_ENDIAN)
                .asIntBuffer()
        val array = IntArray(intBuf.remaining())
        intBuf.get(array)
        return array
    }

    /**
     * Bitwise choose with the constant for rounds 0 to 19 folded in: each bit comes from y where x
     * has a 1 and from z where x has a 0. For example, x=0b1100, y=0b1010 and z=0b0110 give
     * (0b1100 and 0b1100) xor 0b0110 = 0b1010 before the constant is added.
     */
    private fun choose(x: Int, y: Int, z: Int): Int {
        return (x and (y xor z) xor z) + 0x5A827999
    }

    /**
     * Parity plus the constant for rounds 20 to 39: a result bit is 1 when an odd number of the
     * three inputs have that bit set.
     */
    private fun parityRound2(x: Int, y: Int, z: Int): Int {
        return (x xor y xor z) + 0x6ED9EBA1
    }

    /**
     * Majority plus the constant for rounds 40 to 59: a bit is 1 when at least two inputs have it,
     * so 0b110, 0b011 and 0b101 give 0b111. The hex literal exceeds Int.MAX_VALUE and is a Long,
     * so toInt keeps its 32-bit pattern.
     */
    private fun majority(x: Int, y: Int, z: Int): Int {
        return (x and y or (x and z) or (y and z)) + 0x8F1BBCDC.toInt()
    }

    /**
     * The same parity as parityRound2, but with the constant for rounds 60 to 79, again a Long
     * literal narrowed to its 32-bit pattern.
     */
    private fun parityRound4(x: Int, y: Int, z: Int): Int {
        return (x xor y xor z) + 0xCA62C1D6.toInt()
    }

    /**
     * Writes each word most significant byte first (ByteBuffer's default order), so 0x01020304
     * becomes 01 02 03 04 and the five state words give 20 bytes.
     */
    private fun IntArray.toByteArray(): ByteArray {
        var byteArray = ByteArray(0)
        for (i in 0 until this.size) {
            val intBytes = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(this[i]).array()
            byteArray += intBytes
        }
        return byteArray
    }

    // SHA-1 compression of one 16-word block into the five-word state held in digest
    private fun processBlock(digest: IntArray, M: IntArray)
    {
        // The five chaining words are read once here; digest is written only at the end, where
        // each word gets a round result added, so the caller's array holds the updated state on
        // return.
        val A: Int = digest[0]
        val B: Int = digest[1]
        val C: Int = digest[2]
        val D: Int = digest[3]
        val E: Int = digest[4]

        // w aliases the shared schedule field instead of allocating, so two overlapping calls
        // would overwrite each other's words.
        val w = schedule

        var i = 0
        // M must hold at least 16 words; generate passes exactly 16 from the 64-byte key.
        while (i <= 15) {
            w[i] = M[i]
            i++
        }

        var i1 = 16
        // Each new word is the XOR of the words 3, 8, 14 and 16 places back, rotated left by one.
        while (i1 < 80) {
            w[i1] = (w[i1 - 3] xor w[i1 - 8] xor w[i1 - 14] xor w[i1 - 16])
            // Kotlin masks Int shift counts to their low five bits, so ushr -1 is ushr 31 and the
            // pair is a one-bit left rotation, e.g. 0x80000000 becomes 0x00000001.
            w[i1] = (w[i1] shl 1) or (w[i1] ushr -1)
            i1++
        }

        // Each round t makes a_t, the new first word; b_t, the previous first word rotated left
        // 30; and c_t and d_t, which move the older words down. After round t the working state
        // A..E is therefore a_t, a_(t-1), b_t, c_t, d_t, and the next round adds d_t where E would
        // go.
        val a0: Int
        val b0: Int
        val c0: Int
        val d0: Int

        val a1: Int
        val b1: Int
        val c1: Int
        val d1: Int

        val a2: Int
        val b2: Int
        val c2: Int
        val d2: Int

        val a3: Int
        val b3: Int
        val c3: Int
        val d3: Int

        // Round 0 sums E, A rotated left 5, choose(B, C, D) (which carries the round constant) and
        // w[0], all wrapping modulo 2^32. Since ushr -5 is ushr 27, 0x80000001 rotates to
        // 0x00000030.
        a0 = E + (((A shl 5) or (A ushr -5)) + choose(B, C, D) + w[0])
        // Rotating left by 30 is rotating right by 2 (ushr -30 is ushr 2), e.g. 0x00000004 becomes
        // 0x00000001.
        b0 = (B shl 30) or (B ushr -30)
        c0 = C
        d0 = D

        // After one round the old first word A sits in second place and b0 in third, so they are
        // the inputs to choose here, and d0 is added in the E position.
        a1 = d0 + (((a0 shl 5) or (a0 ushr -5)) + choose(A, b0, c0) + w[1])
        b1 = (A shl 30) or (A ushr -30)
        c1 = b0
        d1 = c0

        a2 = d1 + (((a1 shl 5) or (a1 ushr -5)) + choose(a0, b1, c1) + w[2])
        b2 = (a0 shl 30) or (a0 ushr -30)
        c2 = b1
        d2 = c1

        a3 = d2 + (((a2 shl 5) or (a2 ushr -5)) + choose(a1, b2, c2) + w[3])
        b3 = (a1 shl 30) or (a1 ushr -30)
        c3 = b2
        d3 = c2

        // From here each round repeats the same pattern with every index advanced by one, so a
        // single mistyped suffix changes the digest without any error.
        val a4: Int
        val b4: Int
        val c4: Int
        val d4: Int
        a4 = d3 + (((a3 shl 5) or (a3 ushr -5)) + choose(a2, b3, c3) + w[4])
        b4 = (a2 shl 30) or (a2 ushr -30)
        c4 = b3
        d4 = c3

        val a5: Int
        val b5: Int
        val c5: Int
        val d5: Int
        a5 = d4 + (((a4 shl 5) or (a4 ushr -5)) + choose(a3, b4, c4) + w[5])
        b5 = (a3 shl 30) or (a3 ushr -30)
        c5 = b4
        d5 = c4

        val a6: Int
        val b6: Int
        val c6: Int
        val d6: Int
        a6 = d5 + (((a5 shl 5) or (a5 ushr -5)) + choose(a4, b5, c5) + w[6])
        b6 = (a4 shl 30) or (a4 ushr -30)
        c6 = b5
        d6 = c5

        val a7: Int
        val b7: Int
        val c7: Int
        val d7: Int
        a7 = d6 + (((a6 shl 5) or (a6 ushr -5)) + choose(a5, b6, c6) + w[7])
        b7 = (a5 shl 30) or (a5 ushr -30)
        c7 = b6
        d7 = c6

        val a8: Int
        val b8: Int
        val c8: Int
        val d8: Int
        a8 = d7 + (((a7 shl 5) or (a7 ushr -5)) + choose(a6, b7, c7) + w[8])
        b8 = (a6 shl 30) or (a6 ushr -30)
        c8 = b7
        d8 = c7

        val a9: Int
        val b9: Int
        val c9: Int
        val d9: Int
        a9 = d8 + (((a8 shl 5) or (a8 ushr -5)) + choose(a7, b8, c8) + w[9])
        b9 = (a7 shl 30) or (a7 ushr -30)
        c9 = b8
        d9 = c8

        val a10: Int
        val b10: Int
        val c10: Int
        val d10: Int
        a10 = d9 + (((a9 shl 5) or (a9 ushr -5)) + choose(a8, b9, c9) + w[10])
        b10 = (a8 shl 30) or (a8 ushr -30)
        c10 = b9
        d10 = c9

        val a11: Int
        val b11: Int
        val c11: Int
        val d11: Int
        a11 = d10 + (((a10 shl 5) or (a10 ushr -5)) + choose(a9, b10, c10) + w[11])
        b11 = (a9 shl 30) or (a9 ushr -30)
        c11 = b10
        d11 = c10

        val a12: Int
        val b12: Int
        val c12: Int
        val d12: Int
        a12 = d11 + (((a11 shl 5) or (a11 ushr -5)) + choose(a10, b11, c11) + w[12])
        b12 = (a10 shl 30) or (a10 ushr -30)
        c12 = b11
        d12 = c11

        val a13: Int
        val b13: Int
        val c13: Int
        val d13: Int
        a13 = d12 + (((a12 shl 5) or (a12 ushr -5)) + choose(a11, b12, c12) + w[13])
        b13 = (a11 shl 30) or (a11 ushr -30)
        c13 = b12
        d13 = c12

        val a14: Int
        val b14: Int
        val c14: Int
        val d14: Int
        a14 = d13 + (((a13 shl 5) or (a13 ushr -5)) + choose(a12, b13, c13) + w[14])
        b14 = (a12 shl 30) or (a12 ushr -30)
        c14 = b13
        d14 = c13

        val a15: Int
        val b15: Int
        val c15: Int
        val d15: Int
        a15 = d14 + (((a14 shl 5) or (a14 ushr -5)) + choose(a13, b14, c14) + w[15])
        b15 = (a13 shl 30) or (a13 ushr -30)
        c15 = b14
        d15 = c14

        val a16: Int
        val b16: Int
        val c16: Int
        val d16: Int
        // Rounds 16 to 19 are the first to read the expanded schedule words rather than words
        // copied straight from M.
        a16 = d15 + (((a15 shl 5) or (a15 ushr -5)) + choose(a14, b15, c15) + w[16])
        b16 = (a14 shl 30) or (a14 ushr -30)
        c16 = b15
        d16 = c15

        val a17: Int
        val b17: Int
        val c17: Int
        val d17: Int
        a17 = d16 + (((a16 shl 5) or (a16 ushr -5)) + choose(a15, b16, c16) + w[17])
        b17 = (a15 shl 30) or (a15 ushr -30)
        c17 = b16
        d17 = c16

        val a18: Int
        val b18: Int
        val c18: Int
        val d18: Int
        a18 = d17 + (((a17 shl 5) or (a17 ushr -5)) + choose(a16, b17, c17) + w[18])
        b18 = (a16 shl 30) or (a16 ushr -30)
        c18 = b17
        d18 = c17

        val a19: Int
        val b19: Int
        val c19: Int
        val d19: Int
        a19 = d18 + (((a18 shl 5) or (a18 ushr -5)) + choose(a17, b18, c18) + w[19])
        b19 = (a17 shl 30) or (a17 ushr -30)
        c19 = b18
        d19 = c18

        val a20: Int
        val b20: Int
        val c20: Int
        val d20: Int
        // Rounds 20 to 39 switch the mixing function to parityRound2, which also supplies the new
        // round constant.
        a20 = d19 + (((a19 shl 5) or (a19 ushr -5)) + parityRound2(a18, b19, c19) + w[20])
        b20 = (a18 shl 30) or (a18 ushr -30)
        c20 = b19
        d20 = c19

        val a21: Int
        val b21: Int
        val c21: Int
        val d21: Int
        a21 = d20 + (((a20 shl 5) or (a20 ushr -5)) + parityRound2(a19, b20, c20) + w[21])
        b21 = (a19 shl 30) or (a19 ushr -30)
        c21 = b20
        d21 = c20

        val a22: Int
        val b22: Int
        val c22: Int
        val d22: Int
        a22 = d21 + (((a21 shl 5) or (a21 ushr -5)) + parityRound2(a20, b21, c21) + w[22])
        b22 = (a20 shl 30) or (a20 ushr -30)
        c22 = b21
        d22 = c21

        val a23: Int
        val b23: Int
        val c23: Int
        val d23: Int
        a23 = d22 + (((a22 shl 5) or (a22 ushr -5)) + parityRound2(a21, b22, c22) + w[23])
        b23 = (a21 shl 30) or (a21 ushr -30)
        c23 = b22
        d23 = c22

        val a24: Int
        val b24: Int
        val c24: Int
        val d24: Int
        a24 = d23 + (((a23 shl 5) or (a23 ushr -5)) + parityRound2(a22, b23, c23) + w[24])
        b24 = (a22 shl 30) or (a22 ushr -30)
        c24 = b23
        d24 = c23

        val a25: Int
        val b25: Int
        val c25: Int
        val d25: Int
        a25 = d24 + (((a24 shl 5) or (a24 ushr -5)) + parityRound2(a23, b24, c24) + w[25])
        b25 = (a23 shl 30) or (a23 ushr -30)
        c25 = b24
        d25 = c24

        val a26: Int
        val b26: Int
        val c26: Int
        val d26: Int
        a26 = d25 + (((a25 shl 5) or (a25 ushr -5)) + parityRound2(a24, b25, c25) + w[26])
        b26 = (a24 shl 30) or (a24 ushr -30)
        c26 = b25
        d26 = c25

        val a27: Int
        val b27: Int
        val c27: Int
        val d27: Int
        a27 = d26 + (((a26 shl 5) or (a26 ushr -5)) + parityRound2(a25, b26, c26) + w[27])
        b27 = (a25 shl 30) or (a25 ushr -30)
        c27 = b26
        d27 = c26

        val a28: Int
        val b28: Int
        val c28: Int
        val d28: Int
        a28 = d27 + (((a27 shl 5) or (a27 ushr -5)) + parityRound2(a26, b27, c27) + w[28])
        b28 = (a26 shl 30) or (a26 ushr -30)
        c28 = b27
        d28 = c27

        val a29: Int
        val b29: Int
        val c29: Int
        val d29: Int
        a29 = d28 + (((a28 shl 5) or (a28 ushr -5)) + parityRound2(a27, b28, c28) + w[29])
        b29 = (a27 shl 30) or (a27 ushr -30)
        c29 = b28
        d29 = c28

        val a30: Int
        val b30: Int
        val c30: Int
        val d30: Int
        a30 = d29 + (((a29 shl 5) or (a29 ushr -5)) + parityRound2(a28, b29, c29) + w[30])
        b30 = (a28 shl 30) or (a28 ushr -30)
        c30 = b29
        d30 = c29

        val a31: Int
        val b31: Int
        val c31: Int
        val d31: Int
        a31 = d30 + (((a30 shl 5) or (a30 ushr -5)) + parityRound2(a29, b30, c30) + w[31])
        b31 = (a29 shl 30) or (a29 ushr -30)
        c31 = b30
        d31 = c30

        val a32: Int
        val b32: Int
        val c32: Int
        val d32: Int
        a32 = d31 + (((a31 shl 5) or (a31 ushr -5)) + parityRound2(a30, b31, c31) + w[32])
        b32 = (a30 shl 30) or (a30 ushr -30)
        c32 = b31
        d32 = c31

        val a33: Int
        val b33: Int
        val c33: Int
        val d33: Int
        a33 = d32 + (((a32 shl 5) or (a32 ushr -5)) + parityRound2(a31, b32, c32) + w[33])
        b33 = (a31 shl 30) or (a31 ushr -30)
        c33 = b32
        d33 = c32

        val a34: Int
        val b34: Int
        val c34: Int
        val d34: Int
        a34 = d33 + (((a33 shl 5) or (a33 ushr -5)) + parityRound2(a32, b33, c33) + w[34])
        b34 = (a32 shl 30) or (a32 ushr -30)
        c34 = b33
        d34 = c33

        val a35: Int
        val b35: Int
        val c35: Int
        val d35: Int
        a35 = d34 + (((a34 shl 5) or (a34 ushr -5)) + parityRound2(a33, b34, c34) + w[35])
        b35 = (a33 shl 30) or (a33 ushr -30)
        c35 = b34
        d35 = c34

        val a36: Int
        val b36: Int
        val c36: Int
        val d36: Int
        a36 = d35 + (((a35 shl 5) or (a35 ushr -5)) + parityRound2(a34, b35, c35) + w[36])
        b36 = (a34 shl 30) or (a34 ushr -30)
        c36 = b35
        d36 = c35

        val a37: Int
        val b37: Int
        val c37: Int
        val d37: Int
        a37 = d36 + (((a36 shl 5) or (a36 ushr -5)) + parityRound2(a35, b36, c36) + w[37])
        b37 = (a35 shl 30) or (a35 ushr -30)
        c37 = b36
        d37 = c36

        val a38: Int
        val b38: Int
        val c38: Int
        val d38: Int
        a38 = d37 + (((a37 shl 5) or (a37 ushr -5)) + parityRound2(a36, b37, c37) + w[38])
        b38 = (a36 shl 30) or (a36 ushr -30)
        c38 = b37
        d38 = c37

        val a39: Int
        val b39: Int
        val c39: Int
        val d39: Int
        a39 = d38 + (((a38 shl 5) or (a38 ushr -5)) + parityRound2(a37, b38, c38) + w[39])
        b39 = (a37 shl 30) or (a37 ushr -30)
        c39 = b38
        d39 = c38

        val a40: Int
        val b40: Int
        val c40: Int
        val d40: Int
        // Rounds 40 to 59 use majority and its constant.
        a40 = d39 + (((a39 shl 5) or (a39 ushr -5)) + majority(a38, b39, c39) + w[40])
        b40 = (a38 shl 30) or (a38 ushr -30)
        c40 = b39
        d40 = c39

        val a41: Int
        val b41: Int
        val c41: Int
        val d41: Int
        a41 = d40 + (((a40 shl 5) or (a40 ushr -5)) + majority(a39, b40, c40) + w[41])
        b41 = (a39 shl 30) or (a39 ushr -30)
        c41 = b40
        d41 = c40

        val a42: Int
        val b42: Int
        val c42: Int
        val d42: Int
        a42 = d41 + (((a41 shl 5) or (a41 ushr -5)) + majority(a40, b41, c41) + w[42])
        b42 = (a40 shl 30) or (a40 ushr -30)
        c42 = b41
        d42 = c41

        val a43: Int
        val b43: Int
        val c43: Int
        val d43: Int
        a43 = d42 + (((a42 shl 5) or (a42 ushr -5)) + majority(a41, b42, c42) + w[43])
        b43 = (a41 shl 30) or (a41 ushr -30)
        c43 = b42
        d43 = c42

        val a44: Int
        val b44: Int
        val c44: Int
        val d44: Int
        a44 = d43 + (((a43 shl 5) or (a43 ushr -5)) + majority(a42, b43, c43) + w[44])
        b44 = (a42 shl 30) or (a42 ushr -30)
        c44 = b43
        d44 = c43

        val a45: Int
        val b45: Int
        val c45: Int
        val d45: Int
        a45 = d44 + (((a44 shl 5) or (a44 ushr -5)) + majority(a43, b44, c44) + w[45])
        b45 = (a43 shl 30) or (a43 ushr -30)
        c45 = b44
        d45 = c44

        val a46: Int
        val b46: Int
        val c46: Int
        val d46: Int
        a46 = d45 + (((a45 shl 5) or (a45 ushr -5)) + majority(a44, b45, c45) + w[46])
        b46 = (a44 shl 30) or (a44 ushr -30)
        c46 = b45
        d46 = c45

        val a47: Int
        val b47: Int
        val c47: Int
        val d47: Int
        a47 = d46 + (((a46 shl 5) or (a46 ushr -5)) + majority(a45, b46, c46) + w[47])
        b47 = (a45 shl 30) or (a45 ushr -30)
        c47 = b46
        d47 = c46

        val a48: Int
        val b48: Int
        val c48: Int
        val d48: Int
        a48 = d47 + (((a47 shl 5) or (a47 ushr -5)) + majority(a46, b47, c47) + w[48])
        b48 = (a46 shl 30) or (a46 ushr -30)
        c48 = b47
        d48 = c47

        val a49: Int
        val b49: Int
        val c49: Int
        val d49: Int
        a49 = d48 + (((a48 shl 5) or (a48 ushr -5)) + majority(a47, b48, c48) + w[49])
        b49 = (a47 shl 30) or (a47 ushr -30)
        c49 = b48
        d49 = c48

        val a50: Int
        val b50: Int
        val c50: Int
        val d50: Int
        a50 = d49 + (((a49 shl 5) or (a49 ushr -5)) + majority(a48, b49, c49) + w[50])
        b50 = (a48 shl 30) or (a48 ushr -30)
        c50 = b49
        d50 = c49

        val a51: Int
        val b51: Int
        val c51: Int
        val d51: Int
        a51 = d50 + (((a50 shl 5) or (a50 ushr -5)) + majority(a49, b50, c50) + w[51])
        b51 = (a49 shl 30) or (a49 ushr -30)
        c51 = b50
        d51 = c50

        val a52: Int
        val b52: Int
        val c52: Int
        val d52: Int
        a52 = d51 + (((a51 shl 5) or (a51 ushr -5)) + majority(a50, b51, c51) + w[52])
        b52 = (a50 shl 30) or (a50 ushr -30)
        c52 = b51
        d52 = c51

        val a53: Int
        val b53: Int
        val c53: Int
        val d53: Int
        a53 = d52 + (((a52 shl 5) or (a52 ushr -5)) + majority(a51, b52, c52) + w[53])
        b53 = (a51 shl 30) or (a51 ushr -30)
        c53 = b52
        d53 = c52

        val a54: Int
        val b54: Int
        val c54: Int
        val d54: Int
        a54 = d53 + (((a53 shl 5) or (a53 ushr -5)) + majority(a52, b53, c53) + w[54])
        b54 = (a52 shl 30) or (a52 ushr -30)
        c54 = b53
        d54 = c53

        val a55: Int
        val b55: Int
        val c55: Int
        val d55: Int
        a55 = d54 + (((a54 shl 5) or (a54 ushr -5)) + majority(a53, b54, c54) + w[55])
        b55 = (a53 shl 30) or (a53 ushr -30)
        c55 = b54
        d55 = c54

        val a56: Int
        val b56: Int
        val c56: Int
        val d56: Int
        a56 = d55 + (((a55 shl 5) or (a55 ushr -5)) + majority(a54, b55, c55) + w[56])
        b56 = (a54 shl 30) or (a54 ushr -30)
        c56 = b55
        d56 = c55

        val a57: Int
        val b57: Int
        val c57: Int
        val d57: Int
        a57 = d56 + (((a56 shl 5) or (a56 ushr -5)) + majority(a55, b56, c56) + w[57])
        b57 = (a55 shl 30) or (a55 ushr -30)
        c57 = b56
        d57 = c56

        val a58: Int
        val b58: Int
        val c58: Int
        val d58: Int
        a58 = d57 + (((a57 shl 5) or (a57 ushr -5)) + majority(a56, b57, c57) + w[58])
        b58 = (a56 shl 30) or (a56 ushr -30)
        c58 = b57
        d58 = c57

        val a59: Int
        val b59: Int
        val c59: Int
        val d59: Int
        a59 = d58 + (((a58 shl 5) or (a58 ushr -5)) + majority(a57, b58, c58) + w[59])
        b59 = (a57 shl 30) or (a57 ushr -30)
        c59 = b58
        d59 = c58

        val a60: Int
        val b60: Int
        val c60: Int
        val d60: Int
        // Rounds 60 to 79 use parityRound4; the last round computes only a79, because the other
        // parts of the final state are already held in earlier values.
        a60 = d59 + (((a59 shl 5) or (a59 ushr -5)) + parityRound4(a58, b59, c59) + w[60])
        b60 = (a58 shl 30) or (a58 ushr -30)
        c60 = b59
        d60 = c59

        val a61: Int
        val b61: Int
        val c61: Int
        val d61: Int
        a61 = d60 + (((a60 shl 5) or (a60 ushr -5)) + parityRound4(a59, b60, c60) + w[61])
        b61 = (a59 shl 30) or (a59 ushr -30)
        c61 = b60
        d61 = c60

        val a62: Int
        val b62: Int
        val c62: Int
        val d62: Int
        a62 = d61 + (((a61 shl 5) or (a61 ushr -5)) + parityRound4(a60, b61, c61) + w[62])
        b62 = (a60 shl 30) or (a60 ushr -30)
        c62 = b61
        d62 = c61

        val a63: Int
        val b63: Int
        val c63: Int
        val d63: Int
        a63 = d62 + (((a62 shl 5) or (a62 ushr -5)) + parityRound4(a61, b62, c62) + w[63])
        b63 = (a61 shl 30) or (a61 ushr -30)
        c63 = b62
        d63 = c62

        val a64: Int
        val b64: Int
        val c64: Int
        val d64: Int
        a64 = d63 + (((a63 shl 5) or (a63 ushr -5)) + parityRound4(a62, b63, c63) + w[64])
        b64 = (a62 shl 30) or (a62 ushr -30)
        c64 = b63
        d64 = c63

        val a65: Int
        val b65: Int
        val c65: Int
        val d65: Int
        a65 = d64 + (((a64 shl 5) or (a64 ushr -5)) + parityRound4(a63, b64, c64) + w[65])
        b65 = (a63 shl 30) or (a63 ushr -30)
        c65 = b64
        d65 = c64

        val a66: Int
        val b66: Int
        val c66: Int
        val d66: Int
        a66 = d65 + (((a65 shl 5) or (a65 ushr -5)) + parityRound4(a64, b65, c65) + w[66])
        b66 = (a64 shl 30) or (a64 ushr -30)
        c66 = b65
        d66 = c65

        val a67: Int
        val b67: Int
        val c67: Int
        val d67: Int
        a67 = d66 + (((a66 shl 5) or (a66 ushr -5)) + parityRound4(a65, b66, c66) + w[67])
        b67 = (a65 shl 30) or (a65 ushr -30)
        c67 = b66
        d67 = c66

        val a68: Int
        val b68: Int
        val c68: Int
        val d68: Int
        a68 = d67 + (((a67 shl 5) or (a67 ushr -5)) + parityRound4(a66, b67, c67) + w[68])
        b68 = (a66 shl 30) or (a66 ushr -30)
        c68 = b67
        d68 = c67

        val a69: Int
        val b69: Int
        val c69: Int
        val d69: Int
        a69 = d68 + (((a68 shl 5) or (a68 ushr -5)) + parityRound4(a67, b68, c68) + w[69])
        b69 = (a67 shl 30) or (a67 ushr -30)
        c69 = b68
        d69 = c68

        val a70: Int
        val b70: Int
        val c70: Int
        val d70: Int
        a70 = d69 + (((a69 shl 5) or (a69 ushr -5)) + parityRound4(a68, b69, c69) + w[70])
        b70 = (a68 shl 30) or (a68 ushr -30)
        c70 = b69
        d70 = c69

        val a71: Int
        val b71: Int
        val c71: Int
        val d71: Int
        a71 = d70 + (((a70 shl 5) or (a70 ushr -5)) + parityRound4(a69, b70, c70) + w[71])
        b71 = (a69 shl 30) or (a69 ushr -30)
        c71 = b70
        d71 = c70

        val a72: Int
        val b72: Int
        val c72: Int
        val d72: Int
        a72 = d71 + (((a71 shl 5) or (a71 ushr -5)) + parityRound4(a70, b71, c71) + w[72])
        b72 = (a70 shl 30) or (a70 ushr -30)
        c72 = b71
        d72 = c71

        val a73: Int
        val b73: Int
        val c73: Int
        val d73: Int
        a73 = d72 + (((a72 shl 5) or (a72 ushr -5)) + parityRound4(a71, b72, c72) + w[73])
        b73 = (a71 shl 30) or (a71 ushr -30)
        c73 = b72
        d73 = c72

        val a74: Int
        val b74: Int
        val c74: Int
        val d74: Int
        a74 = d73 + (((a73 shl 5) or (a73 ushr -5)) + parityRound4(a72, b73, c73) + w[74])
        b74 = (a72 shl 30) or (a72 ushr -30)
        c74 = b73
        d74 = c73

        val a75: Int
        val b75: Int
        val c75: Int
        val d75: Int
        a75 = d74 + (((a74 shl 5) or (a74 ushr -5)) + parityRound4(a73, b74, c74) + w[75])
        b75 = (a73 shl 30) or (a73 ushr -30)
        c75 = b74
        d75 = c74

        val a76: Int
        val b76: Int
        val c76: Int
        val d76: Int
        a76 = d75 + (((a75 shl 5) or (a75 ushr -5)) + parityRound4(a74, b75, c75) + w[76])
        b76 = (a74 shl 30) or (a74 ushr -30)
        c76 = b75
        d76 = c75

        val a77: Int
        val b77: Int
        val c77: Int
        val d77: Int
        a77 = d76 + (((a76 shl 5) or (a76 ushr -5)) + parityRound4(a75, b76, c76) + w[77])
        b77 = (a75 shl 30) or (a75 ushr -30)
        c77 = b76
        d77 = c76

        val a78: Int
        val b78: Int
        val c78: Int
        val d78: Int
        a78 = d77 + (((a77 shl 5) or (a77 ushr -5)) + parityRound4(a76, b77, c77) + w[78])
        b78 = (a76 shl 30) or (a76 ushr -30)
        c78 = b77
        d78 = c77

        val a79: Int
        a79 = d78 + (((a78 shl 5) or (a78 ushr -5)) + parityRound4(a77, b78, c78) + w[79])

        // Adds the final working state into the chaining words modulo 2^32: the second word is
        // a78, the third is a77 rotated left 30 (what b79 would be), the fourth is b78 and the
        // fifth is b77, which equals c78.
        digest[0] += a79
        digest[1] += a78
        digest[2] += ((a77 shl 30) or (a77 ushr -30))
        digest[3] += b78
        digest[4] += b77
    }

    // Derives 160 bytes from the seed by repeatedly hashing the key and updating it with the output
    @ExperimentalUnsignedTypes
    @Synchronized
    fun generate(seed: ByteArray): ByteArray {
        val length = seed.size
        // The 64-byte message block fed to every compression: only bytes 0 to 19 change between
        // passes, and bytes 20 to 63 keep what the seed put there.
        val xKey: ByteArray = ByteArray(64)
        // xKey_check receives each compression result while xVal keeps the fixed start state, so
        // every pass can restart from xVal.
        var xKey_check: IntArray = IntArray(5)
        var xVal: IntArray = IntArray(5)
        // The 160-byte result, filled 20 bytes per pass.
        var random: ByteArray = ByteArray(160)
        val newOffset = 0

        // Only the first 64 seed bytes are used. A longer seed is cut off, and a shorter one
        // leaves the rest of xKey at zero: a 10-byte seed fills xKey[0..9] and leaves xKey[10..63]
        // zero.
        if (length > 64) {
            seed.copyInto(xKey, 0, 0, 64)
        } else { // length <= 64
            seed.copyInto(xKey, newOffset, 0, length)
        }

        // Set once and never written again, so every pass compresses from these same five words;
        // the u-suffixed literals exceed Int.MAX_VALUE, and toInt keeps their bit patterns.
        xVal[0] = 0x67452301
        xVal[1] = 0xefcdab89u.toInt()
        xVal[2] = 0x98badcfeu.toInt()
        xVal[3] = 0x10325476
        xVal[4] = 0xc3d2e1f0u.toInt()

        var pos: Int = 0
        // Four outer by two inner iterations make eight passes; pos steps 0, 20, ..., 140, so the
        // last pass fills bytes 140 to 159, exactly the end of random.
        for (j in 0 until 4) {
            for (i in 0 .. 1) {
                // copyInto returns its destination, so this refreshes xKey_check in place from
                // xVal; without it processBlock would add into the previous output and chain the
                // passes together.
                xKey_check = xVal.copyInto(xKey_check,0)
                // Re-reads all 64 key bytes on each pass, so the key updated at the end of the
                // previous pass is what gets hashed next.
                block = xKey.toIntArray()

                // The compressed result lands in xKey_check, and xVal stays unchanged.
                processBlock(xKey_check, block)
                // Copies the five words as 20 big-endian bytes into random at pos; copyInto
                // returns random itself, so the reassignment keeps the same array.
                random = xKey_check.toByteArray().copyInto(random, pos, 0, 20)

                // Computes xKey[0..19] = (1 + xKey + output) mod 2^160, reading both as big-endian
                // numbers with byte 19 least significant; the starting carry of 1 supplies the +1.
                var carry: Int = 1
                for (xKeyIndex in 19 downTo 0) {
                    // Reads the output just written at pos, so pos may advance only after this
                    // loop. Each sum is at most 255 + 255 + 1 = 511: key byte 0xFF plus output
                    // 0x01 plus carry 1 gives 0x101, which stores 0x01 and carries 1.
                    carry += (xKey[xKeyIndex].toUByte() + random[pos + xKeyIndex].toUByte()).toInt()
                    xKey[xKeyIndex] = ((carry and 0xff).toUByte()).toByte()
                    // Leaves a carry of 0 or 1 for the next byte; the carry out of byte 0 is
                    // dropped, which gives the mod 2^160 wrap.
                    carry = carry ushr 8
                }

                pos += 20
            }
        }

        // By now each of the eight passes has written its own 20-byte slot, so all 160 bytes are
        // filled.
        return random
    }
}
