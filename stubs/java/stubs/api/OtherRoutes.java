package stubs.api;

/** /other/customer_service: the contact from the data file. */
final class OtherRoutes {
    private OtherRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/other/customer_service", request -> ApiServer.ok(server.data.get("customer_service")));
    }
}
