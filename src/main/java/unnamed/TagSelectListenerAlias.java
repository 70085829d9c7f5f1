package unnamed;

// Holds the OnTagSelectListener type alias, a function from TagInfo to Unit.
public final class TagSelectListenerAlias {
}
