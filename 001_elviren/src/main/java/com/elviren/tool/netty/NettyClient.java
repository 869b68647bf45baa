/*
 * Runs a TCP client on its own thread. run connects through a Netty event loop, sets the shared
 * connection flag, locks the Swing connection controls and ties channel closure to shutdown. Each
 * channel gets a new NettyClientHandler for inbound bytes. sendData writes raw bytes out, and
 * shutdown stops the loop and restores the controls.
 */
package com.elviren.tool.netty;

import com.elviren.tool.model.Model_Debug;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class NettyClient extends Thread {
	private final Logger log = Logger.getLogger(NettyClient.class);
	private int port = 5050;
	private String host = "127.0.0.1";
	/**
	 * Static, so every client instance shares this one flag; run sets it on a successful connect
	 * and shutdown clears it.
	 */
	private static boolean isConnection = false;
	private EventLoopGroup workGroup = new NioEventLoopGroup();
	private ChannelFuture future;
	public NettyClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public static boolean isConnection() {
		return isConnection;
	}
	@Override
	public void run() {
        try {
        	 Bootstrap b = new Bootstrap();
        	 b.group(workGroup);
        	 b.channel(NioSocketChannel.class);
        	 b.option(ChannelOption.TCP_NODELAY, true);
        	 b.option(ChannelOption.SO_KEEPALIVE, true);
             b.handler(new ChannelInitializer<SocketChannel>() {
                 public void initChannel(SocketChannel ch) throws Exception {
                     // The handler sits first in the pipeline, so it receives raw ByteBufs from
                     // the socket before the string decoder sees them.
                     ch.pipeline().addLast(new NettyClientHandler());
                 	 ch.pipeline().addLast(new StringDecoder(CharsetUtil.UTF_8));
                 	 ch.pipeline().addLast(new StringEncoder(CharsetUtil.UTF_8));
                 }
             });
             // sync blocks until the connect attempt ends and rethrows a failure, so a refused
             // connect goes to the catch with the flag still false.
             future = b.connect(host, port).sync();
             if(future.isSuccess()) {
     			 isConnection=true;
     			 Model_Debug.mock_socket_connection.setText("Disconnect");
    			 Model_Debug.mock_tcpType.setEnabled(false);
    			 Model_Debug.mock_host.setEnabled(false);
    			 Model_Debug.mock_port.setEnabled(false);
     			 log.debug("NettyClient Start successfully, host："+host+"port："+port);
     		 }
    		  // When the channel closes from either side, shutdown runs, which resets the flag and
    		  // controls after a remote disconnect.
    		  future.channel().closeFuture().addListener(new ChannelFutureListener() {
					@Override
					public void operationComplete(ChannelFuture future) throws Exception {
						future.channel().close();
		                shutdown();
					}
			 });
        } catch(Exception e) {
        		log.error("NettyClient Exception:",e);
        }
	}
	/**
	 * Needs a finished connect from run, because future is null before that.
	 */
	public void sendData(byte[] data) {
		ByteBuf buffer= Unpooled.buffer(data.length);
		buffer.writeBytes(data);
	    future.channel().writeAndFlush(buffer);
	}
	public void shutdown() {
		isConnection=false;
		if(workGroup != null) {
			workGroup.shutdownGracefully();
			// Posted to the Swing event thread because shutdown may run on a Netty thread via the
			// close listener.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
	   			    Model_Debug.mock_socket_connection.setText("Connection");
   				    Model_Debug.mock_tcpType.setEnabled(true);
   				    Model_Debug.mock_host.setEnabled(true);
   				    Model_Debug.mock_port.setEnabled(true);
            	}
          });
		    log.debug("NettyClient stoped.");
		}
	}
}
