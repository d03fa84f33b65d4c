// Stands in for Realm Kotlin's query language (RQL), the part the app builds: comparisons (==, =, !=, <, >, <=, >=),
// BETWEEN {a, b}, IN {a, b, ...}, AND/&&, OR/||, NOT/!, parentheses, TRUEPREDICATE/FALSEPREDICATE, and values as
// $n arguments, 'strings' or "strings", numbers, true/false/null and timestamps T<seconds>:<nanoseconds>.
package io.realm.kotlin.query

import io.realm.kotlin.internal.RealmStore
import io.realm.kotlin.types.RealmInstant
import java.util.Date
import kotlin.reflect.KClass

internal object Rql {

    fun interface Node {
        fun matches(obj: Any): Boolean
    }

    fun parse(clazz: KClass<*>, query: String, args: Array<out Any?>): Node =
        Parser(clazz, tokenize(query), args).parseQuery()

    fun requireField(clazz: KClass<*>, name: String) {
        requireNotNull(RealmStore.field(clazz.java, name)) { "Property '${clazz.simpleName}.$name' not found" }
    }

    fun valueOf(obj: Any, name: String): Any? = normalize(RealmStore.field(obj.javaClass, name)!!.get(obj))

    private fun normalize(value: Any?): Any? = when (value) {
        is Date -> RealmInstant.from(value.time.floorDiv(1000L), (value.time.mod(1000L) * 1_000_000L).toInt())
        is Byte, is Short, is Int, is Long -> (value as Number).toLong()
        is Float -> value.toDouble()
        is Char -> value.toString()
        else -> value
    }

    // Null when the two values can't be ordered against each other.
    private fun compare(a: Any?, b: Any?): Int? = when {
        a is Long && b is Long -> a.compareTo(b)
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a is String && b is String -> a.compareTo(b)
        a is RealmInstant && b is RealmInstant -> a.compareTo(b)
        a is Boolean && b is Boolean -> a.compareTo(b)
        else -> null
    }

    private fun isEqual(a: Any?, b: Any?): Boolean = compare(a, b)?.let { it == 0 } ?: (a == b)

    // Nulls sort first.
    fun compareForSort(a: Any?, b: Any?): Int = when {
        a == null && b == null -> 0
        a == null -> -1
        b == null -> 1
        else -> compare(a, b) ?: 0
    }

    private sealed interface Token
    private data class Sym(val text: String) : Token
    private data class Word(val text: String) : Token
    private data class Literal(val value: Any?) : Token
    private data class Arg(val index: Int) : Token

    private val timestamp = Regex("""T(-?\d+):(-?\d+)""")
    private val number = Regex("""-?\d+(\.\d+)?""")
    private val word = Regex("""[A-Za-z_][A-Za-z0-9_.]*""")
    private val symbols = listOf("==", "!=", "<=", ">=", "&&", "||", "=", "<", ">", "!", "(", ")", "{", "}", ",")

    private fun tokenize(query: String): List<Token> {
        val tokens = mutableListOf<Token>()
        var i = 0
        while (i < query.length) {
            val c = query[i]
            when {
                c.isWhitespace() -> i++
                c == '\'' || c == '"' -> {
                    val text = StringBuilder()
                    i++
                    while (i < query.length && query[i] != c) {
                        if (query[i] == '\\' && i + 1 < query.length) i++
                        text.append(query[i++])
                    }
                    require(i < query.length) { "Unterminated string in query: $query" }
                    i++
                    tokens.add(Literal(text.toString()))
                }
                c == '$' -> {
                    val digits = Regex("""\d+""").matchAt(query, i + 1) ?: throw IllegalArgumentException("Bad argument in query: $query")
                    tokens.add(Arg(digits.value.toInt()))
                    i += 1 + digits.value.length
                }
                timestamp.matchAt(query, i) != null -> {
                    val match = timestamp.matchAt(query, i)!!
                    tokens.add(Literal(RealmInstant.from(match.groupValues[1].toLong(), match.groupValues[2].toInt())))
                    i += match.value.length
                }
                number.matchAt(query, i) != null -> {
                    val match = number.matchAt(query, i)!!
                    tokens.add(Literal(if (match.groupValues[1].isEmpty()) match.value.toLong() else match.value.toDouble()))
                    i += match.value.length
                }
                word.matchAt(query, i) != null -> {
                    val match = word.matchAt(query, i)!!
                    tokens.add(Word(match.value))
                    i += match.value.length
                }
                else -> {
                    val symbol = symbols.firstOrNull { query.startsWith(it, i) }
                        ?: throw IllegalArgumentException("Unexpected '$c' in query: $query")
                    tokens.add(Sym(symbol))
                    i += symbol.length
                }
            }
        }
        return tokens
    }

    private class Parser(private val clazz: KClass<*>, private val tokens: List<Token>, private val args: Array<out Any?>) {
        private var position = 0

        private fun peek() = tokens.getOrNull(position)
        private fun isWord(text: String) = (peek() as? Word)?.text.equals(text, ignoreCase = true)
        private fun isSym(vararg text: String) = (peek() as? Sym)?.text in text
        private fun fail(): Nothing = throw IllegalArgumentException("Invalid query near token ${position + 1}: $tokens")
        private fun expectSym(text: String) = if (isSym(text)) position++ else fail()

        fun parseQuery(): Node {
            val node = parseOr()
            if (position != tokens.size) fail()
            return node
        }

        private fun parseOr(): Node {
            var node = parseAnd()
            while (isWord("OR") || isSym("||")) {
                position++
                val left = node
                val right = parseAnd()
                node = Node { left.matches(it) || right.matches(it) }
            }
            return node
        }

        private fun parseAnd(): Node {
            var node = parseUnary()
            while (isWord("AND") || isSym("&&")) {
                position++
                val left = node
                val right = parseUnary()
                node = Node { left.matches(it) && right.matches(it) }
            }
            return node
        }

        private fun parseUnary(): Node = when {
            isWord("NOT") || isSym("!") -> {
                position++
                val inner = parseUnary()
                Node { !inner.matches(it) }
            }
            isSym("(") -> {
                position++
                parseOr().also { expectSym(")") }
            }
            isWord("TRUEPREDICATE") -> { position++; Node { true } }
            isWord("FALSEPREDICATE") -> { position++; Node { false } }
            else -> parseComparison()
        }

        private fun parseComparison(): Node {
            val property = (peek() as? Word)?.text ?: fail()
            requireField(clazz, property)
            position++
            return when {
                isWord("BETWEEN") -> {
                    position++
                    expectSym("{")
                    val from = parseValue()
                    expectSym(",")
                    val to = parseValue()
                    expectSym("}")
                    Node { obj ->
                        val v = valueOf(obj, property)
                        (compare(v, from) ?: -1) >= 0 && (compare(v, to) ?: 1) <= 0
                    }
                }
                isWord("IN") -> {
                    position++
                    expectSym("{")
                    val values = mutableListOf<Any?>()
                    while (!isSym("}")) {
                        if (values.isNotEmpty()) expectSym(",")
                        values.add(parseValue())
                    }
                    position++
                    Node { obj -> valueOf(obj, property).let { v -> values.any { isEqual(v, it) } } }
                }
                else -> {
                    val operator = (peek() as? Sym)?.text ?: fail()
                    position++
                    val value = parseValue()
                    when (operator) {
                        "==", "=" -> Node { isEqual(valueOf(it, property), value) }
                        "!=" -> Node { !isEqual(valueOf(it, property), value) }
                        "<" -> Node { compare(valueOf(it, property), value)?.let { c -> c < 0 } ?: false }
                        ">" -> Node { compare(valueOf(it, property), value)?.let { c -> c > 0 } ?: false }
                        "<=" -> Node { compare(valueOf(it, property), value)?.let { c -> c <= 0 } ?: false }
                        ">=" -> Node { compare(valueOf(it, property), value)?.let { c -> c >= 0 } ?: false }
                        else -> fail()
                    }
                }
            }
        }

        private fun parseValue(): Any? {
            val token = peek() ?: fail()
            position++
            return when (token) {
                is Literal -> token.value
                is Arg -> normalize(args.getOrElse(token.index) { fail() })
                is Word -> when (token.text.lowercase()) {
                    "true" -> true
                    "false" -> false
                    "null" -> null
                    else -> fail()
                }
                is Sym -> fail()
            }
        }
    }
}
