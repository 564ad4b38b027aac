// Part of the backend stand-in (see BackendServer): messages and push (JOBS.md F).
package backend;

class MessageOps {

    static void register(BackendServer server) {
    }
}
