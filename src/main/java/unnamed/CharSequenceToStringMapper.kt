/*
 * A stateless function object that maps a CharSequence to its toString result.
 */
package unnamed

internal object CharSequenceToStringMapper : (CharSequence) -> String {
  override fun invoke(charSequence: CharSequence) = charSequence.toString()
}
