package kotlin.collections;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

/**
 * Static entry points that only forward to the split map helper classes. No instances can be made.
 */
public final class MapsKt
	extends kotlin.collections.MapsKt___MapsKt
{
	private MapsKt ()
	{
	}


	/**
	 * <p>Returns a lazy sequence of all key/value pairs in the given map.</p>
	 */
	@NotNull
	public static kotlin.sequences.Sequence asSequence (@NotNull java.util.Map map)
	{
		return MapsKt___MapsKt.asSequence (map);
	}


	/**
	 * <p>Turns a map created by {@link #createMapBuilder(int)} into the finished map.</p>
	 */
	@PublishedApi
	@SinceKotlin(version = "1.3")
	@NotNull
	public static java.util.Map build (@NotNull java.util.Map map)
	{
		// After this call the builder map is read-only and further writes are rejected.
		return MapsKt__MapsJVMKt.build (map);
	}


	/**
	 * <p>Creates a new map for building, taking its expected size into account.</p>
	 */
	@PublishedApi
	@SinceKotlin(version = "1.3")
	@NotNull
	public static java.util.Map createMapBuilder (int capacity)
	{
		return MapsKt__MapsJVMKt.createMapBuilder (capacity);
	}


	/**
	 * <p>Returns the empty read-only map.</p>
	 */
	@NotNull
	public static java.util.Map emptyMap ()
	{
		return MapsKt__MapsKt.emptyMap ();
	}


	/**
	 * <p>Returns the value for the given <code>key</code>.</p>
	 */
	@SinceKotlin(version = "1.1")
	public static java.lang.Object getValue (@NotNull java.util.Map map, java.lang.Object key)
	{
		// Throws NoSuchElementException when the key is absent and the map has no default.
		return MapsKt__MapsKt.getValue (map, key);
	}


	/**
	 * <p>Calculates the capacity of the map to be created using its expected size.</p>
	 */
	@PublishedApi
	public static int mapCapacity (int expectedSize)
	{
		// For example, 12 gives 17, since 12 / 0.75 + 1 = 17. Sizes below 3 just add one.
		return MapsKt__MapsJVMKt.mapCapacity (expectedSize);
	}


	/**
	 * <p>Creates a new read-only map with the specified contents, given as a list of pairs
	 * where the first value is the key and the second is the value.</p>
	 */
	@NotNull
	public static java.util.Map mapOf (@NotNull kotlin.Pair... pairs)
	{
		// If a key repeats, the later pair's value wins.
		return MapsKt__MapsKt.mapOf (pairs);
	}


	/**
	 * <p>Returns a map containing the key-value pairs of the given collection of pairs.</p>
	 */
	@NotNull
	public static java.util.Map toMap (@NotNull java.lang.Iterable iterable)
	{
		return MapsKt__MapsKt.toMap (iterable);
	}


	/**
	 * <p>Returns a new map with the entries of the given map.</p>
	 */
	@SinceKotlin(version = "1.1")
	@NotNull
	public static java.util.Map toMap (@NotNull java.util.Map map)
	{
		return MapsKt__MapsKt.toMap (map);
	}
}
