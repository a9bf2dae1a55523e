// Stand-in for r9.a_2, the argument of the start-up call r9.b_2.a: nothing in the files tells its behaviour.
package r9

enum class a_2 { a }
