/*
 * Static logging facade whose companion object, itself a Tree, forwards each verbose, debug, info,
 * warn and error call to every Tree in its trees array. Java callers reach these methods
 * statically through @JvmStatic.
 */
package com.zaltevo.logr

import com.zaltevo.logr.trees.Priority
import com.zaltevo.logr.trees.Tree
import org.jetbrains.annotations.NonNls

/** Logging for lazy people. */
class L private constructor() {
    init {
        // Reached only if the private constructor is invoked, for example through reflection, so
        // no instance of L can exist.
        throw AssertionError()
    }

    /** A [Tree] that delegates to every tree in [trees]. */
    companion object Forest : Tree() {
        private val treeList = ArrayList<Tree>()

        /**
         * Volatile so each logging call reads the latest array reference; each loop then iterates
         * the array it read once at its start.
         */
        @Volatile
        private var trees = arrayOf<Tree>()

        override fun log(priority: Priority, tag: String?, message: String, t: Throwable?) {
            throw AssertionError()
        }

        @JvmStatic
        override fun verbose(@NonNls message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.verbose(message, *args)
            }
        }

        @JvmStatic
        override fun debug(@NonNls message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.debug(message, *args)
            }
        }

        @JvmStatic
        override fun info(@NonNls message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.info(message, *args)
            }
        }

        @JvmStatic
        override fun warn(@NonNls message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.warn(message, *args)
            }
        }

        @JvmStatic
        override fun error(t: Throwable?) {
            for (tree in trees) {
                tree.error(t)
            }
        }
    }
}
