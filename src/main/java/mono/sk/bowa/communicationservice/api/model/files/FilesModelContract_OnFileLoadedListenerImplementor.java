/*
 * Acts as a Java listener whose two callbacks, fileLoaded and fileLoadingError, each forward
 * straight to a native method that the Mono Android runtime routes to a .NET type. A static block
 * registers the class and its native methods when the class loads. The constructor then activates
 * the managed peer, and refList keeps Java objects reachable for that peer until they are cleared.
 */
package mono.sk.bowa.communicationservice.api.model.files;

public class FilesModelContract_OnFileLoadedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		sk.solnevik.communicationservice.api.model.files.FilesModelContract.OnFileLoadedListener
{
	public static final String __md_methods;
	static {
		// Each newline-ended entry gives a native method name, its JNI signature, the handler
		// getter and the managed invoker type, and the trailing empty string closes the list.
		__md_methods = 
			"n_fileLoaded:(Ljava/lang/String;)V:GetFileLoaded_Ljava_lang_String_Handler:SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnFileLoadedListenerInvoker, Wrap.Devices.Pegas\n" +
			"n_fileLoadingError:()V:GetFileLoadingErrorHandler:SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnFileLoadedListenerInvoker, Wrap.Devices.Pegas\n" +
			"";
		mono.android.Runtime.register ("SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnFileLoadedListenerImplementor, Wrap.Devices.Pegas", FilesModelContract_OnFileLoadedListenerImplementor.class, __md_methods);
	}

	public FilesModelContract_OnFileLoadedListenerImplementor ()
	{
		super ();
		if (getClass () == FilesModelContract_OnFileLoadedListenerImplementor.class)
			mono.android.TypeManager.Activate ("SK.Bowa.Communicationservice.Api.Model.Files.IFilesModelContractOnFileLoadedListenerImplementor, Wrap.Devices.Pegas", "", this, new java.lang.Object[] {  });
	}

	public void fileLoaded (java.lang.String p0)
	{
		n_fileLoaded (p0);
	}

	private native void n_fileLoaded (java.lang.String p0);


	public void fileLoadingError ()
	{
		n_fileLoadingError ();
	}

	private native void n_fileLoadingError ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
