/*
 * Keeps a local store of file records in line with the file API and builds download paths. refresh
 * and retrieveInformationFromServer fetch from the server and upsert into fileDAO: exists decides
 * between update and insert. The single-file path also posts a notification when the record is
 * new. getAllVisados reads a driver's visado files from the conductor API and flags them as
 * downloaded without storing them.
 */
package com.belbefen.flota.business

import android.content.Context
import android.media.RingtoneManager

import com.belbefen.flota.DAL.IFileDAO
import com.belbefen.flota.R
import com.belbefen.flota.connection.IConductorApi
import com.belbefen.flota.connection.IFicheroAPI
import com.belbefen.flota.dto.file.DtoFichero
import com.belbefen.flota.dto.file.TypeDocumentEnum
import com.belbefen.flota.util.ManagePush
import com.belbefen.flota.view.FileActivity
import com.midanex.commonlib.business.CheckConnectionResult
import com.midanex.commonlib.utils.ParseResponse

class FileBusiness(private val ficheroAPI: IFicheroAPI, private val fileDAO: IFileDAO, private val conductorApi: IConductorApi) : IFileBusiness {

    override fun getAll(): List<DtoFichero> {
        return fileDAO.getAll()
    }

    @Suppress("DEPRECATION")
    override suspend fun getAllVisados(idConductor: Int): Array<DtoFichero> {
        val result = conductorApi.visado(idConductor.toString())
        CheckConnectionResult.check(result)

        val ficheros = ParseResponse.JSONToObject(result.serverResponse, Array<DtoFichero>::class.java)

        // The flag is set only on the returned objects; nothing here writes them to fileDAO.
        ficheros.forEach{ it.descargado=true }

        return ficheros
    }

    override fun insertOrUpdate(dtoFile: DtoFichero) {
        // This is an upsert keyed on id: an existing id is updated and an unknown one is inserted.
        if (fileDAO.exists(dtoFile.id)) {
            fileDAO.update(dtoFile)
        } else {
            fileDAO.insert(dtoFile)
        }

    }

    override fun refresh(): Array<DtoFichero> {
        val result = ficheroAPI.index()
        CheckConnectionResult.check(result)

        val ficheros = ParseResponse.JSONToObject(result.serverResponse, Array<DtoFichero>::class.java)
        // Applies the same upsert to each item, then returns the whole server list whichever
        // branch each item took.
        for (fichero in ficheros) {
            if (fileDAO.exists(fichero.id))
                fileDAO.update(fichero)
            else
                fileDAO.insert(fichero)
        }

        return ficheros
    }

    override fun retrieveInformationFromServer(id: Long, ctx: Context) {
        val result = ficheroAPI.index(id.toString())
        CheckConnectionResult.check(result)

        val fichero = ParseResponse.JSONToObject(result.serverResponse, DtoFichero::class.java)
        // The existence test uses the requested id, not the id of the parsed record.
        if (fileDAO.exists(id))
            fileDAO.update(fichero)
        else {
            fileDAO.insert(fichero)

            //crear la notificación
            val chanelName: String = ctx.getString(R.string.file)
            val description: String = ctx.getString(R.string.newfilenotification)
            val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // The notification is shown only when a record first arrives; a record already stored
            // is updated without one.
            ManagePush.showNotification(ctx,
                    1,
                    chanelName, description, FileActivity::class.java, sound,
                    R.drawable.ic_file_download, "")
        }

    }

    override fun descargarRutaConductor(id: Long): String {
        // The document type is sent as the enum's ordinal string, so reordering TypeDocumentEnum
        // changes the value sent to the server for this method and for descargarRutaOtros.
        return ficheroAPI.descargarRuta(id, TypeDocumentEnum.DOCAPPSESE.ordinal.toString())
    }

    override fun descargarRutaOtros(id: Long): String {
        return ficheroAPI.descargarRuta(id, TypeDocumentEnum.VISADO.ordinal.toString())
    }

    /**
     * Returns the DAO's Int result for the record's id.
     */
    override fun actualizaDescargado(dtoFichero: DtoFichero): Int {
        return fileDAO.confirmDownload(dtoFichero.id)
    }


}
