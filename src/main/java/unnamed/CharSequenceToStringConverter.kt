/*
 * Exposes CharSequence-to-String conversion as a singleton function, delegating to toString.
 */
package unnamed

internal object CharSequenceToStringConverter : (CharSequence) -> String {
  override fun invoke(charSequence: CharSequence) = charSequence.toString()
}
