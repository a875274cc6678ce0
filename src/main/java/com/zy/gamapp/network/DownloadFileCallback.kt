/*
 * Binds a file to a one-argument callback so it can run later with no arguments.
 */
package com.zy.gamapp.network

import java.io.File

class DownloadFileCallback(
    private val block: Function1<File, Unit>,
    private val file: File
) : Function0<Unit> {

    override fun invoke() {
        block.invoke(file)
    }
}
