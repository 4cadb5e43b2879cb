/*
 * Decompresses a gzip byte array fully into memory and returns the inflated bytes.
 */
package app.core2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtils {
    /**
     * 解压方法
     */
    public static byte[] gunzip(byte[] bytes) {
        // Null or empty input is handed back unchanged rather than decoded.
        if (bytes == null || bytes.length == 0) {
            return bytes;
        }
        ByteArrayInputStream bais = null;
        GZIPInputStream gzis = null;
        ByteArrayOutputStream baos = null;
        byte[] result = null;
        try {
            bais=new ByteArrayInputStream(bytes);
            baos=new ByteArrayOutputStream();
            gzis=new GZIPInputStream(bais);
            byte[] buffer=new byte[1024];
            int read=-1;
            // Reads up to 1024 bytes per call until the stream reports end of data.
            while((read=gzis.read(buffer))!=-1){
                baos.write(buffer, 0, read);
            }
            baos.flush();
            result=baos.toByteArray();
        }catch (Exception e) {
            e.printStackTrace();
        }finally{
            try{
                if(gzis!=null){
                    gzis.close();
                }
                bais.close();
                baos.close();
            }catch ( Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }
}
