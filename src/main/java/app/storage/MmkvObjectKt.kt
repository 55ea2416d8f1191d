/*
 * Adds extension functions that store arbitrary objects in MMKV, using MMKV's Parcelable encoding
 * for Parcelable values and Java serialization to a byte array for everything else. deserialize
 * checks the requested class for Parcelable and picks the matching decoder, so a value must be
 * read back the same way it was written. A missing key or a failed read yields null or the given
 * default, never an exception.
 */
package app.storage

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Returns null when the key is absent; a stream or class error is printed and also turns into
 * null.
 */
fun <T> MMKV.getObject(name: String): T? = decodeBytes(name)?.let { bytes ->
    try {
        ByteArrayInputStream(bytes).use { bs ->
            ObjectInputStream(bs).use { ois ->
                ois.readObject() as T
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Returns defValue when the key is absent or reading fails, and the error is not printed.
 */
fun <T> MMKV.getObjectOrDefault(name: String, defValue: T): T {
    val bytes = decodeBytes(name) ?: return defValue
    return try {
        ByteArrayInputStream(bytes).use { bs ->
            ObjectInputStream(bs).use { ois ->
                ois.readObject() as T
            }
        }
    } catch (e: Exception) {
        defValue
    }
}

fun <T> MMKV.deserialize(name: String, clazz: Class<T>): T? =
    if (Parcelable::class.java.isAssignableFrom(clazz))//判断是否是Parcelable对象
        decodeParcelable(name, clazz as Class<Parcelable>) as? T
    else
        getObject<T>(name)

fun <T> MMKV.deserialize(name: String, clazz: Class<T>, defValue: T): T? =
    if (Parcelable::class.java.isAssignableFrom(clazz))//判断是否是Parcelable对象
        decodeParcelable(name, clazz as Class<Parcelable>, defValue as Parcelable) as? T
    else
        getObjectOrDefault(name, defValue)

/**
 * A null value removes the key. A serialization failure is printed and leaves any earlier stored
 * value unchanged.
 */
fun MMKV.putObject(key: String, value: Any?) {
    value?.let {
        try {
            ByteArrayOutputStream().use { bs ->
                ObjectOutputStream(bs).use { oos ->
                    oos.writeObject(value)
                    // The bytes are taken from bs after writeObject, while the object stream is
                    // still open.
                    encode(key, bs.toByteArray())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } ?: remove(key)
}

/**
 * Handles each pair separately: null removes the key, a Parcelable goes through MMKV's own encode,
 * and anything else goes through putObject.
 */
fun MMKV.serialize(vararg params: Pair<String, Any?>) =
    params.forEach { pair ->
        val value = pair.second ?: remove(pair.first).run { return@forEach }
        if (value is Parcelable)//判断是否是Parcelable对象
            encode(pair.first, value)
        else
            putObject(pair.first, value)
    }
