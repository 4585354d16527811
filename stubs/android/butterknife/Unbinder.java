// Stands in for ButterKnife's Unbinder (an AAR): the type of the *_ViewBinding classes. Nothing in the app unbinds, so it
// declares no member.
package butterknife;

public interface Unbinder {
}
