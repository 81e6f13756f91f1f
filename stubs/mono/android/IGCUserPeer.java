// Stand-in for the Mono (Xamarin) runtime's IGCUserPeer, which every Java peer of a managed
// object implements. The runtime itself is a host that is not rebuilt here.
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference(Object obj);

	void monodroidClearReferences();
}
