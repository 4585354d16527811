/*
 * Creates upload strategies bound to one shared UploadSocket; the caller still has to assign the
 * result to socket.strategy.
 */
package app.upload;

public class UploadStrategyFactory {
    public UploadSocket socket;

    public UploadStrategyFactory(UploadSocket socket) {
        this.socket = socket;
    }

    public UploadStrategy createStrategy(DeviceTarget targetDevice) {
        UploadStrategy strategy;

        switch (targetDevice) {
            case pcs :
                strategy = new PcsUploadStrategy(socket);
                break;
            // Only pcs is supported; x3 reaches this branch and throws.
            default :
                throw new RuntimeException("Cannot make a upload strategy using this target device");
        }

        return strategy;
    }
}
