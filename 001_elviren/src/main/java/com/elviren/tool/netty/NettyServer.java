/*
 * Runs a TCP server on its own thread: run binds the port on every local interface, sets the
 * shared connection flag and locks the Swing connection controls. Each accepted connection gets a
 * read timeout and a NettyServerHandler. That handler keeps the channel in the static group
 * channels while it is active, and sendData broadcasts bytes to every channel in the group.
 * shutdown stops both event loops and restores the controls.
 */
package com.elviren.tool.netty;

import com.elviren.tool.model.Model_Debug;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.util.CharsetUtil;
import io.netty.util.concurrent.GlobalEventExecutor;

import org.apache.log4j.Logger;

public class NettyServer extends Thread {
	private Logger log = Logger.getLogger(getClass());
    private int port = 5050;
	private static boolean isConnection = false;
	private EventLoopGroup bossGroup = new NioEventLoopGroup();
    private EventLoopGroup workGroup = new NioEventLoopGroup();
    private ChannelFuture future;
    
    /**
     * Static; NettyServerHandler adds each channel when it becomes active and removes it when it
     * goes inactive.
     */
    public static ChannelGroup channels= new DefaultChannelGroup("ChannelGroups", GlobalEventExecutor.INSTANCE);
    public NettyServer(int port) {
		this.port=port;
	}
    public static boolean isConnection() {
		return isConnection;
	}
	public void run() {
	    try {
		    ServerBootstrap bootstrap_tcp = new ServerBootstrap();
		    bootstrap_tcp.group(bossGroup, workGroup);
		    bootstrap_tcp.channel(NioServerSocketChannel.class);
		    // Up to 1024 pending connections can queue for accept; the pooled allocator serves
		    // both the listening channel and each accepted child.
		    bootstrap_tcp.option(ChannelOption.SO_BACKLOG, 1024);
		    bootstrap_tcp.option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
		    bootstrap_tcp.childOption(ChannelOption.TCP_NODELAY, true);
		    bootstrap_tcp.childOption(ChannelOption.SO_KEEPALIVE, true);
		    bootstrap_tcp.childOption(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
		    bootstrap_tcp.childHandler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel socketChannel) throws Exception {
						ChannelPipeline pipeline = socketChannel.pipeline();
						// ReadTimeoutHandler(300) raises a ReadTimeoutException and closes a
						// connection after 300 seconds with no data read.
						pipeline.addLast(
								new ReadTimeoutHandler(300),
								new NettyServerHandler());
						pipeline.addLast(new StringDecoder(CharsetUtil.UTF_8));
					 	pipeline.addLast(new StringEncoder(CharsetUtil.UTF_8));
				    	// Frame length is offset 2 plus field size 2 plus the field value minus 8,
				    	// so a length field of 20 gives a 16-byte frame.
				    	pipeline.addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 2, 2, -8, 0));
		    		}
			 });
		     // sync blocks until the port is bound and rethrows a bind failure, such as a port
		     // already in use, which the catch logs with the flag still false.
		     future = bootstrap_tcp.bind(port).sync();
			 if(future.isSuccess()) {
				 isConnection=true;
				 Model_Debug.mock_socket_connection.setText("Disconnect");
				 Model_Debug.mock_tcpType.setEnabled(false);
				 Model_Debug.mock_host.setEnabled(false);
				 Model_Debug.mock_port.setEnabled(false);
				 log.debug("TcpServer Start successfully, host："+port);
	 		 }
			 // Unlike the client, closure here only closes the channel; only shutdown resets the
			 // flag and the controls.
			 future.channel().closeFuture().addListener(new ChannelFutureListener() {
					@Override
					public void operationComplete(ChannelFuture future) throws Exception {
						future.channel().close();
					}
			 });
		} catch(Exception e) {
	    		log.error("NettyServer Exception:",e);
	    } 
	}
	public void sendData(byte[] data) {
		System.out.println("channels.size()=="+channels.size()+" data.length=="+data.length);
		// The group gives each member its own duplicate of the buffer; with no clients connected,
		// nothing is written.
		channels.writeAndFlush(Unpooled.copiedBuffer(data));
	}
	public void shutdown() {
	  isConnection=false;
	  if(workGroup != null) {
	    bossGroup.shutdownGracefully();
	    workGroup.shutdownGracefully();
		Model_Debug.mock_socket_connection.setText("Connection");
	    Model_Debug.mock_tcpType.setEnabled(true);
	    Model_Debug.mock_host.setEnabled(true);
	    Model_Debug.mock_port.setEnabled(true);
	    log.debug("NettyServer stoped.");
	  }
	}
}
