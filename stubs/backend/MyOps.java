// Part of the backend stand-in (see BackendServer): my tab and settings (JOBS.md D).
package backend;

class MyOps {

    static void register(BackendServer server) {
    }
}
