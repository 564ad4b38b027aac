// Part of the backend stand-in (see BackendServer): web pages and H5 apps (JOBS.md E).
package backend;

class WebOps {

    static void register(BackendServer server) {
    }
}
