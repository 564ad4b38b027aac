// Part of the backend stand-in (see BackendServer): search, voice assistant and more apps (JOBS.md N).
package backend;

class SearchOps {

    static void register(BackendServer server) {
    }
}
