/*
 * Converts any CharSequence to a String through a stateless singleton function object.
 */
package unnamed

internal object CharSequenceStringifier : (CharSequence) -> String {
  override fun invoke(charSequence: CharSequence) = charSequence.toString()
}
