// A stand-in for pdfviewpager's download listener (es.voghdev.pdfviewpager), which no registry
// serves; it keeps the names its callers use: e = downloaded, y = failed, a = progress.
package es.voghdev.pdfviewpager.library.b.a;

public interface a_2 {
    void e(String url, String destinationPath);

    void y(Exception exception);

    void a(int progress, int total);
}
