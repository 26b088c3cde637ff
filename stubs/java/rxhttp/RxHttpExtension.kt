// Stand-in for the rxhttp library's Kotlin extensions (rxhttp is not on Maven Central): toParser, tryAwait and
// toAppendDownload, run as coroutines over RxHttp.execute.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.parse.AbstractParser
import java.io.File
import java.io.FileOutputStream

/** A request that gives its result when awaited. */
fun interface IAwait<T> {
    suspend fun await(): T
}

/** Download progress: percent, bytes so far and in all (-1 when the server does not say). */
class ProgressT(val progress: Int, val currentSize: Long, val totalSize: Long)

fun <T> RxHttp<*>.toParser(parser: AbstractParser<T>): IAwait<T> = IAwait {
    withContext(Dispatchers.IO) { parser.onParse(execute()) }
}

/** The result, or null when the request or its parsing failed. */
suspend fun <T> IAwait<T>.tryAwait(): T? = try {
    await()
} catch (e: Throwable) {
    null
}

/** Downloads into destPath, continuing a file already there with a Range request; the result is destPath. */
fun RxHttp<*>.toAppendDownload(destPath: String, progress: (ProgressT) -> Unit): IAwait<String> = IAwait {
    withContext(Dispatchers.IO) {
        val file = File(destPath)
        val offset = if (file.exists()) file.length() else 0L
        if (offset > 0) setRangeHeader(offset)
        execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) throw HttpStatusCodeException(response, body?.string())
            // 206: the server sent the rest; any other success code: the whole file again
            val append = response.code() == 206
            var current = if (append) offset else 0L
            val total = body.contentLength().let { if (it < 0) -1 else it + current }
            file.parentFile?.mkdirs()
            FileOutputStream(file, append).use { out ->
                val buffer = ByteArray(8192)
                val input = body.byteStream()
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    out.write(buffer, 0, read)
                    current += read
                    progress(ProgressT(if (total > 0) (current * 100 / total).toInt() else 0, current, total))
                }
            }
            destPath
        }
    }
}
